/*
 * Turns the GitHub profile resolved for the request into a JWT and returns it in a cookie. The
 * cookie's name, path, domain and lifetime all come from Pac4jConfig.
 */
package com.mirabex.cloud.pac4j;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.pac4j.jwt.profile.JwtGenerator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Answers /login once the GitHub login has put the profile in the session: the profile's JWT is
 * set as the jwt.cookie cookie that CookieClient, PreAuthenticatedJwtCookieFilter and
 * GitHubProfileResolver read.
 */
@Profile("oauth")
@RestController
public class LoginController {

    @Autowired private Pac4jConfig pac4jConfig;
    @Autowired private JwtGenerator<GitHubProfile> jwtGenerator;

    @GetMapping("/login")
    public void login(GitHubProfile profile, HttpServletResponse response) {
        // The cookie's value is the whole generated token; OAuthProfileTest expects the name jwt,
        // which the API then accepts as a cookie.
        Cookie cookie = new Cookie(pac4jConfig.getJwtCookieName(), jwtGenerator.generate(profile));
        cookie.setPath(pac4jConfig.getJwtCookiePath());
        cookie.setDomain(pac4jConfig.getJwtDomain());
        // Max age is in seconds under the Servlet Cookie API; OAuthProfileTest expects 14400,
        // which is four hours.
        cookie.setMaxAge(pac4jConfig.getJwtExpires());
        response.addCookie(cookie);
    }
}
