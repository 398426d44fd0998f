package com.mirabex.cloud.pac4j;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.pac4j.core.context.Cookie;
import org.pac4j.core.context.J2EContext;
import org.pac4j.core.profile.ProfileManager;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 
 * GitHubProfileResolver - a Spring argument resolver that
 * resolves GitHubProfile controller parameters using
 * Pac4j's JwtAuthenticator on the JWT cookie, falling back
 * to the Pac4j session profile and finally to an empty profile.
 *
 */
class GitHubProfileResolver implements HandlerMethodArgumentResolver {
    
    private JwtAuthenticator jwtAuthenticator;
    private String jwtCookie;
    
    public GitHubProfileResolver(
            JwtAuthenticator jwtAuthenticator, final String jwtCookie) {
        this.jwtAuthenticator = jwtAuthenticator;
        this.jwtCookie = jwtCookie;
    }
    
    /**
     * Matches only parameters declared exactly as GitHubProfile. Subtypes and supertypes are left
     * to other resolvers.
     */
    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.getParameterType().equals(GitHubProfile.class); 
    }

    
    @Override
    public Object resolveArgument(MethodParameter parameter, 
        ModelAndViewContainer mavContainer,
        NativeWebRequest webRequest, 
        WebDataBinderFactory binderFactory)
    throws Exception {

        // Wraps the servlet request and response so that the Pac4j cookie and session APIs can be
        // used on them.
        final J2EContext context = new J2EContext(
            (HttpServletRequest) webRequest.getNativeRequest(),
            (HttpServletResponse) webRequest.getNativeResponse());
        
        Optional<GitHubProfile> profile = getProfileFromCookie(context);   
        // first we try to read the JWT Cookie token from the request
        if (profile.isPresent()) {
            return profile.get();
        }
        // after that we try the standard session mechanism
        final ProfileManager<GitHubProfile> sessionManager 
            = new ProfileManager(context);
        // Passing true lets the lookup fall back to profiles stored in the HTTP session, not only
        // the current request.
        profile = sessionManager.get(true);
        if (profile.isPresent()) {
            return profile.get();
        }
        // no profile found, so an empty one is returned
        return new GitHubProfile();
    }
    
    /**
     * Returns empty when no cookie has the configured name or when validateToken yields null. Only
     * the first matching cookie is checked. A token that holds another profile type fails the cast
     * with ClassCastException.
     */
    protected Optional<GitHubProfile> getProfileFromCookie(J2EContext context) {
        Optional<Cookie> authCookie 
            = context.getRequestCookies().stream().filter(
                cookie -> jwtCookie.equals(cookie.getName())).findFirst();
        if (!authCookie.isPresent()) {
            return Optional.empty();
        }
        String token = authCookie.get().getValue();
        final GitHubProfile profile 
            = (GitHubProfile) jwtAuthenticator.validateToken(token);
        return Optional.ofNullable(profile);
      }
}
