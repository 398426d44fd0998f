/*
 * Builds the JWT generator and authenticator from one shared salt, plus the pac4j Config that
 * wires three clients and three named authorizers. The other security classes look up these
 * clients and authorizers by name.
 */
package com.mirabex.cloud.pac4j;

import org.pac4j.core.authorization.authorizer.IsAuthenticatedAuthorizer;
import org.pac4j.core.authorization.authorizer.RequireAllRolesAuthorizer;
import org.pac4j.core.authorization.authorizer.RequireAnyRoleAuthorizer;
import org.pac4j.core.config.Config;
import org.pac4j.http.client.direct.CookieClient;
import org.pac4j.http.client.direct.HeaderClient;
import org.pac4j.jwt.config.encryption.SecretEncryptionConfiguration;
import org.pac4j.jwt.config.signature.SecretSignatureConfiguration;
import org.pac4j.jwt.credentials.authenticator.JwtAuthenticator;
import org.pac4j.jwt.profile.JwtGenerator;
import org.pac4j.oauth.client.GitHubClient;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.pac4j.springframework.web.CallbackController;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Every bean here exists only under the oauth profile. JwtInterceptor, the security configuration
 * and the Pac4j interceptors all rely on these beans. pac4j's CallbackController ends the GitHub
 * login at pac4j.callback.path (/callback by default), the path of the pac4j.callback URL.
 */
@Profile("oauth")
@Configuration
@Import(CallbackController.class)
public class Pac4jConfig {

    private static Logger logger = LoggerFactory.getLogger(Pac4jConfig.class);

    /**
     * GitHub OAuth application credentials, used only to construct the GitHubClient.
     */
    @Value("${github.id}") private String githubKey;
    @Value("${github.secret}") private String githubSecret;
    /**
     * Serves both as the GitHubClient redirect URL and as the Config's callback URL.
     */
    @Value("${pac4j.callback}") private String callback;
    /**
     * The salt is the secret for both signing and encryption in both beans, so a token generated
     * here validates only where the authenticator uses the same salt.
     */
    @Value("${jwt.salt}") private String salt;
    @Value("${jwt.cookie}") private String jwtCookie;
    @Value("${jwt.path:/}") private String jwtCookiePath;
    @Value("${jwt.domain:localhost}") private String jwtDomain;
    /**
     * Exposed through getJwtExpires; nothing in this class applies it.
     */
    @Value("${jwt.expires:14400}") private int jwtExpires;
    /**
     * This placeholder has no default, so startup under the oauth profile fails if jwt.header is
     * unset.
     */
    @Value("${jwt.header}") private String jwtHeader;
    
    /**
     * The cookie path, domain and expiry are exposed for other beans; this class itself uses only
     * the cookie name and header name.
     */
    public String getJwtCookieName() { return this.jwtCookie; }
    public String getJwtHeader() { return this.jwtHeader; }
    public String getJwtCookiePath() { return this.jwtCookiePath; }
    public String getJwtDomain() { return this.jwtDomain; }
    public int getJwtExpires() { return this.jwtExpires; }


    /**
     * Tokens from this generator are signed and then encrypted with the salt; JwtInterceptor uses
     * it for outgoing Feign calls.
     */
    @Bean
    public JwtGenerator<GitHubProfile> jwtGenerator() {
        final SecretSignatureConfiguration secretSignatureConfiguration
            = new SecretSignatureConfiguration(salt);
        final SecretEncryptionConfiguration 
            secretEncryptionConfiguration
                = new SecretEncryptionConfiguration(salt);
        return new JwtGenerator<>(secretSignatureConfiguration,
                secretEncryptionConfiguration);
    }
    
    /**
     * Mirrors jwtGenerator's configuration, so a token validates only if it decrypts and verifies
     * with the same salt. The header and cookie clients, the cookie filter, the authentication
     * manager and the argument resolver all share this authenticator.
     */
    @Bean
    public JwtAuthenticator jwtAuthenticator() {
        final SecretSignatureConfiguration secretSignatureConfiguration
            = new SecretSignatureConfiguration(salt);
        final SecretEncryptionConfiguration 
            secretEncryptionConfiguration
                = new SecretEncryptionConfiguration(salt);
        final JwtAuthenticator jwtAuthenticator = new JwtAuthenticator();
        jwtAuthenticator.setSignatureConfiguration(secretSignatureConfiguration);
        jwtAuthenticator.setEncryptionConfiguration(secretEncryptionConfiguration);
        return jwtAuthenticator;
    }

    /**
     * Both direct clients read the token from the request with the shared authenticator, one from
     * the jwt.header header and one from the jwt.cookie cookie. The GitHubClient runs the OAuth
     * redirect flow.
     */
    @Bean
    public Config config(JwtAuthenticator jwtAuthenticator,
                         JwtGenerator<GitHubProfile> jwtGenerator) {
        final GitHubClient githubClient
                = new GitHubClient(githubKey, githubSecret);
        githubClient.setCallbackUrl(callback);
        final HeaderClient headerClient
                = new HeaderClient(jwtHeader, jwtAuthenticator);
        // SecurityFilterConfig refers to the clients as "jwt_header" and "jwt_cookie", so renaming
        // either here breaks its client lists.
        headerClient.setName("jwt_header");
        final CookieClient cookieClient
                = new CookieClient(jwtCookie, jwtAuthenticator);
        cookieClient.setName("jwt_cookie");
        final Config config
                = new Config(callback, headerClient, githubClient, cookieClient);
        // "admin" requires every listed role and "user" requires any one of them. These names,
        // along with "requiresAuth", are the authorizer strings passed to SecurityFilterConfig's
        // interceptors.
        config.addAuthorizer("admin", new RequireAllRolesAuthorizer("admin"));
        config.addAuthorizer("user", new RequireAnyRoleAuthorizer("user"));
        config.addAuthorizer("requiresAuth", new IsAuthenticatedAuthorizer());
        logger.info("Creating Pac4jConfig");
        return config;
    }
    
}
