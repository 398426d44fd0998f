/*
 * Registers pac4j SecurityInterceptors for the API paths, the admin paths and /login, and adds an
 * argument resolver so controllers can take a GitHubProfile parameter. Client and authorizer names
 * must match those defined in Pac4jConfig.
 */
package com.mirabex.cloud.pac4j;

import java.util.List;

import org.pac4j.core.config.Config;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.springframework.web.SecurityInterceptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Profile("oauth")
@Configuration
public class SecurityFilterConfig implements WebMvcConfigurer {

  @Autowired private Config config;
  @Value("${jwt.cookie}") private String jwtCookie;
  @Value("${service.apiPathPatterns:/api/*}") private String[] apiPathPatterns;
  @Value("${service.adminPathPatterns:/secure/*}") private String[] adminPathPatterns;
  @Autowired private JwtAuthenticator jwtAuthenticator;
  
  /**
   * API paths accept a JWT from the header or the cookie and require the "user" role. Admin paths
   * accept the same clients and require "admin". /login runs the GitHub OAuth client and requires
   * authentication.
   */
  @Override
  public void addInterceptors(InterceptorRegistry registry) {
    registry.addInterceptor(
        new SecurityInterceptor(config, "jwt_header,jwt_cookie", "allowAjaxRequests,user")
    ).addPathPatterns(apiPathPatterns);
    registry.addInterceptor(
        new SecurityInterceptor(config, "jwt_header,jwt_cookie", "allowAjaxRequests,admin")
    ).addPathPatterns(adminPathPatterns);
    registry.addInterceptor(
        new SecurityInterceptor(config, "GithubClient", "allowAjaxRequests,requiresAuth")
    ).addPathPatterns("/login");
  }
  
  @Override
  public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
    // The resolver tries the JWT cookie first, then the pac4j session, and finally falls back to
    // an empty profile.
    argumentResolvers.add(new GitHubProfileResolver(jwtAuthenticator, jwtCookie));
  }
  
}
