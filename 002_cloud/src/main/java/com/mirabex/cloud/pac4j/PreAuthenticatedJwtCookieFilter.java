/*
 * Spring Security filter that takes the JWT cookie named by jwt.cookie from the request. It offers
 * the validated GitHubProfile as the principal and the raw token string as the credentials. The
 * base class wraps both in a PreAuthenticatedAuthenticationToken and hands it to the
 * AuthenticationManager set in SecurityConfiguration. That manager validates the same token a
 * second time.
 */
package com.mirabex.cloud.pac4j;

import java.util.Arrays;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

/**
 * JWT Cookie token class that allows this security filter to read the
 * GitHubProfile from the Pac4J JWT cookie and hand it, with the token,
 * to the Spring Security AuthenticationManager.
 *
 */
public class PreAuthenticatedJwtCookieFilter
    extends AbstractPreAuthenticatedProcessingFilter {
    
    @Value("${jwt.cookie}") private String jwtCookie;
    /**
     * These are injected because SecurityConfiguration exposes the filter as a bean, even though
     * it creates the filter with new.
     */
    @Autowired private JwtAuthenticator jwtAuthenticator;

    /**
     * Returns null when there is no cookie or when validateToken yields no profile. The base
     * filter then skips authentication for the request. MutableObject carries the result out of
     * the lambda, since a lambda cannot assign a local variable.
     */
    @Override
    protected Object getPreAuthenticatedPrincipal(
            final HttpServletRequest request
    ) {
        final MutableObject<GitHubProfile> profileHolder = new MutableObject<>();
        getCredentialHolder(request)
            .ifPresent(authCookie -> {
                final GitHubProfile profile
                    = (GitHubProfile) jwtAuthenticator
                        .validateToken(authCookie.getValue());
                profileHolder.setValue(profile);
            });
        return profileHolder.getValue();
    }
    
    /**
     * getCookies returns null when the request has no cookies, and nullToEmpty turns that into an
     * empty array. StringUtils.equals is null-safe. If several cookies share the name, the first
     * one wins.
     */
    private Optional<Cookie> getCredentialHolder(
            final HttpServletRequest request) {
        return Arrays.asList(
                ArrayUtils.nullToEmpty(request.getCookies(), Cookie[].class))
            .stream()
            .filter(currentCookie ->
                StringUtils.equals(jwtCookie, currentCookie.getName()))
            .findFirst();
    }

    /**
     * Returns the raw token, or null when there is no cookie; the manager validates this string
     * again.
     */
    @Override
    protected Object getPreAuthenticatedCredentials(
            final HttpServletRequest request
    ) {
        final MutableObject<String> credentialHolder = new MutableObject<>();
        getCredentialHolder(request)
            .ifPresent(authCookie -> 
                credentialHolder.setValue(authCookie.getValue()));
        return credentialHolder.getValue();
    }
}
