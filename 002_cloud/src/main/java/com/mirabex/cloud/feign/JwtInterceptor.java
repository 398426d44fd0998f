/*
 * Stamps every Feign request with a freshly generated JWT for a fixed service identity. The
 * constructor builds that GitHubProfile once from the configured identifier and display name.
 * apply then signs it anew on each call, so tokens are not reused across requests.
 */
package com.mirabex.cloud.feign;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.pac4j.jwt.profile.JwtGenerator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwtInterceptor implements RequestInterceptor {
  private Logger logger = LoggerFactory.getLogger(JwtInterceptor.class);
  private JwtGenerator<GitHubProfile> jwtGenerator;
  private GitHubProfile profile;
  private String jwtHeader;
  
  public JwtInterceptor(JwtGenerator<GitHubProfile> jwtGenerator, String serviceIdentifier, String serviceDisplayName, String jwtHeader) {
    this.jwtGenerator = jwtGenerator;
    this.jwtHeader = jwtHeader;
    // The profile carries role "user", which satisfies the "user" authorizer on API paths but not
    // the "admin" one.
    profile = new GitHubProfile();
    profile.setId(serviceIdentifier);
    profile.setClientName("GitHub");
    profile.addPermission("user");
    profile.addRole("user");
    profile.addAttribute("id", serviceIdentifier);
    profile.addAttribute("displayName", serviceDisplayName);
    profile.addAttribute("username", serviceIdentifier);
  }
  
  public String generateServiceToken() {
    return jwtGenerator.generate(profile);
  }

  @Override
  public void apply(RequestTemplate template) {
    // A receiving service accepts this token only if its jwt.salt matches the one used by the
    // generator.
    template.header(jwtHeader, generateServiceToken());
    logger.debug("jwt header: {} set for {}", jwtHeader, profile.getId());
  }
}
