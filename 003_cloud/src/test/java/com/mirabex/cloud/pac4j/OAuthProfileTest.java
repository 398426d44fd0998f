/*
 * Runs the service under the oauth profile and checks its security. JWTs are accepted from a token
 * header or a jwt cookie, roles decide access to user and admin paths, and /login first redirects
 * to GitHub, then sets the JWT cookie once a profile is in the session. The test properties supply
 * the JWT salt, the GitHub client credentials and the admin path pattern. Tokens are made and
 * checked with the context's own generator and authenticator beans, so only tokens built with the
 * configured salt pass.
 */
package com.mirabex.cloud.pac4j;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.mirabex.cloud.egis.visa.ServiceTest;
import com.mirabex.cloud.egis.visa.controller.VisaApplicantSummaryAPI;

import java.util.LinkedHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;
import org.pac4j.core.context.Pac4jConstants;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.jwt.config.encryption.SecretEncryptionConfiguration;
import org.pac4j.jwt.config.signature.SecretSignatureConfiguration;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.jwt.profile.JwtGenerator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.TestPropertySource;

@ActiveProfiles("oauth")
@TestPropertySource(properties = {"jwt.salt=0123456789abcdef0123456789abcdef", "github.id=gh-client",
        "github.secret=gh-secret", "service.adminPathPatterns=/case/**"})
class OAuthProfileTest extends ServiceTest {

    @Autowired private Pac4jConfig pac4jConfig;
    @Autowired private JwtGenerator<GitHubProfile> jwtGenerator;
    @Autowired private JwtAuthenticator jwtAuthenticator;
    @Autowired private VisaApplicantSummaryAPI visaClient;

    // Every profile has the id octo; with no roles, the token authenticates but carries no
    // authority.
    private static GitHubProfile profile(String... roles) {
        GitHubProfile profile = new GitHubProfile();
        profile.setId("octo");
        for (String role : roles) {
            profile.addRole(role);
        }
        return profile;
    }

    private String token(String... roles) {
        return jwtGenerator.generate(profile(roles));
    }

    @Test
    void apiNeedsAUserTokenInTheHeaderOrTheCookie() throws Exception {
        // With no token at all, the request is refused as unauthenticated.
        mvc.perform(get("/visa")).andExpect(status().isUnauthorized());
        mvc.perform(get("/visa").header("token", token("user"))).andExpect(status().isOk());
        // The cookie is named jwt, the name LoginController sets.
        mvc.perform(get("/visa").cookie(new Cookie("jwt", token("user")))).andExpect(status().isOk());
        // A token without roles still authenticates but lacks user, so the answer is 403 rather
        // than 401.
        mvc.perform(get("/visa").header("token", token())).andExpect(status().isForbidden());

        // This generator uses another secret for both signing and encryption, so its token fails
        // validation and counts as no login, hence 401.
        String otherSalt = new JwtGenerator<GitHubProfile>(
                new SecretSignatureConfiguration("fedcba9876543210fedcba9876543210"),
                new SecretEncryptionConfiguration("fedcba9876543210fedcba9876543210")).generate(profile("user"));
        mvc.perform(get("/visa").header("token", otherSalt)).andExpect(status().isUnauthorized());
    }

    @Test
    void adminPathsNeedTheAdminRole() throws Exception {
        // On /case the user role alone is forbidden; admin is needed as well.
        mvc.perform(get("/case").header("token", token("user"))).andExpect(status().isForbidden());
        mvc.perform(get("/case").header("token", token("user", "admin"))).andExpect(status().isOk());
    }

    @Test
    void theCookieSignsTheRequestInToSpringSecurity() throws Exception {
        // A valid cookie stores a Spring Security context in the session, with the token's roles
        // as its authorities.
        HttpSession session = mvc.perform(get("/visa").cookie(new Cookie("jwt", token("user"))))
                .andReturn().getRequest().getSession();
        Authentication authentication = ((SecurityContext) session.getAttribute(
                HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY)).getAuthentication();
        assertThat(authentication.isAuthenticated()).isTrue();
        assertThat(authentication.getAuthorities()).extracting(Object::toString).containsExactly("user");

        // A good header token still lets the request through, but a cookie that is not a JWT must
        // not sign the session in; getSession(false) allows for no session having been created.
        HttpSession refused = mvc.perform(get("/visa").header("token", token("user"))
                        .cookie(new Cookie("jwt", "not-a-jwt")))
                .andExpect(status().isOk()).andReturn().getRequest().getSession(false);
        // The check passes either when there is no session or when the session has no security
        // context.
        assertThat(refused == null ? null
                : refused.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY)).isNull();
    }

    @Test
    void loginRedirectsToGitHubThenSetsTheJwtCookie() throws Exception {
        // With no profile in the session, /login starts the OAuth flow: a redirect to GitHub's
        // authorize URL that carries the configured client id and a callback.
        mvc.perform(get("/login")).andExpect(status().isFound())
                .andExpect(header().string("Location", allOf(startsWith("https://github.com/login/oauth/authorize"),
                        containsString("client_id=gh-client"), containsString("callback"))));

        // what pac4j's callback leaves in the session after GitHub answers
        MockHttpSession session = new MockHttpSession();
        LinkedHashMap<String, CommonProfile> profiles = new LinkedHashMap<>();
        profiles.put("GitHubClient", profile("user"));
        session.setAttribute(Pac4jConstants.USER_PROFILES, profiles);
        // With the profile present, the controller answers 200 and sets the cookie; the test
        // expects domain localhost and a max age of 14400 seconds.
        String jwt = mvc.perform(get("/login").session(session)).andExpect(status().isOk())
                .andExpect(cookie().path("jwt", pac4jConfig.getJwtCookiePath()))
                .andExpect(cookie().domain("jwt", "localhost"))
                .andExpect(cookie().maxAge("jwt", 14400))
                .andReturn().getResponse().getCookie("jwt").getValue();
        // The cookie value must be a token that the context's authenticator accepts and that names
        // the same user id.
        assertThat(jwtAuthenticator.validateToken(jwt).getId()).isEqualTo("octo");
    }

    @Test
    void pac4jHandlesTheCallback() throws Exception {
        // A callback reporting access_denied is still handled by pac4j, which answers with a
        // redirect.
        mvc.perform(get("/callback").param("client_name", "GitHubClient").param("error", "access_denied"))
                .andExpect(status().isFound());
    }

    @Test
    void feignClientsCarryTheServiceJwt() {
        // The call passes the security checks only if the Feign client adds a token the service
        // accepts, and page size 1 shows that it succeeded.
        assertThat(visaClient.findAll(PageRequest.of(0, 1)).getSize()).isEqualTo(1);
    }
}
