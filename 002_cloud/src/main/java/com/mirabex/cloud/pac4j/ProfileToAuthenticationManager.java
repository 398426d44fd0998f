/*
 * AuthenticationManager that receives the filter's pre-authenticated token. It revalidates the raw
 * JWT credentials with the shared authenticator and turns the profile's roles into granted
 * authorities. The result is an authenticated token that Spring Security method annotations can
 * check.
 */
package com.mirabex.cloud.pac4j;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;

/**
 * ProfileToAuthenticationManager - a class that validates a Pac4J JWT token
 * and translates the profile's roles into Spring Security authorities.
 *
 */
public class ProfileToAuthenticationManager implements AuthenticationManager {
    @Autowired private JwtAuthenticator jwtAuthenticator;

    public Authentication authenticate(final Authentication authentication)
            throws AuthenticationException {

        // The credentials are the cookie value set by PreAuthenticatedJwtCookieFilter.
        final String token = authentication.getCredentials().toString();
        final GitHubProfile profile
            = (GitHubProfile) jwtAuthenticator.validateToken(token);
        // An invalid token leaves no profile, and BadCredentialsException signals that
        // authentication failed.
        if (profile == null) {
            throw new BadCredentialsException("No profile exists for token");
        }
        // If the profile has null roles, this substitutes an empty set, which yields no
        // authorities.
        final Set<String> nonNullRoles 
            = ObjectUtils.defaultIfNull(profile.getRoles(), 
                    Collections.emptySet());
        // Roles map to authorities unchanged: for example, roles {"user","admin"} become the
        // authorities "user" and "admin" with no ROLE_ prefix. They therefore match
        // hasAuthority('user') but not hasRole('user'), which looks for ROLE_user.
        final Collection<? extends GrantedAuthority> authorities 
            = nonNullRoles.stream()
                .map(role -> new SimpleGrantedAuthority(role))
                .collect(Collectors.toList());
        // The three-argument constructor marks the token as authenticated. It keeps the profile as
        // the principal and the token as the credentials.
        return new PreAuthenticatedAuthenticationToken(profile, token, authorities);
    }
}
