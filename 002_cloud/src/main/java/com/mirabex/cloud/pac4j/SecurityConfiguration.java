/*
 * Spring Security setup for the oauth profile. It puts the JWT cookie filter, backed by
 * ProfileToAuthenticationManager, into the chain, disables logout and CSRF, and permits every URL.
 * Access rules therefore come from pac4j's interceptors and from method-security annotations
 * (pre/post and JSR-250), which read the authentication set by the filter.
 */
package com.mirabex.cloud.pac4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

@Configuration
@EnableWebSecurity
@EnableGlobalMethodSecurity(prePostEnabled = true,
    jsr250Enabled = true)
@Profile("oauth")
public class SecurityConfiguration extends WebSecurityConfigurerAdapter {

    @Bean
    public ProfileToAuthenticationManager profileToAuthenticationManager() {
        return new ProfileToAuthenticationManager();
    }
    
    @Bean
    public PreAuthenticatedJwtCookieFilter jwtFilter() {
        final PreAuthenticatedJwtCookieFilter preAuthenticatedJwtCookieFilter
            = new PreAuthenticatedJwtCookieFilter();
        preAuthenticatedJwtCookieFilter.setAuthenticationManager(profileToAuthenticationManager());
        return preAuthenticatedJwtCookieFilter;
    }
    
    /**
     * Ignored paths bypass the whole Spring Security filter chain, including the JWT cookie
     * filter.
     */
    @Override
    public void configure(WebSecurity web) throws Exception {
        web
            .ignoring()
                .antMatchers(
                        "**/login**", "login**", "**/logout", "logout**");
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http
            .logout()
                .disable()
            .addFilterAt(jwtFilter(), AbstractPreAuthenticatedProcessingFilter.class)
            .csrf().disable().authorizeRequests()
            .antMatchers("/**").permitAll();
    }

}
