/*
 * Registers this class as the default configuration for every Feign client found in the packages
 * named by feign.client.packages, so every such client gets the beans declared here. Under the
 * oauth profile, each outgoing call passes through a JwtInterceptor built from Pac4jConfig's
 * JwtGenerator, which is also oauth-only. In every profile, request bodies go through a
 * form-capable encoder that falls back to Spring's message converters.
 */
package com.mirabex.cloud.feign;

import feign.RequestInterceptor;
import feign.codec.Encoder;
import feign.form.spring.SpringFormEncoder;

import javax.inject.Inject;

import org.pac4j.jwt.profile.JwtGenerator;
import org.pac4j.oauth.profile.github.GitHubProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;

@Configuration
@EnableFeignClients(defaultConfiguration = FeignConfiguration.class, value = "${feign.client.packages}")
public class FeignConfiguration {

  private Logger logger = LoggerFactory.getLogger(FeignConfiguration.class);
  
  /**
   * The default "token" applies only here; Pac4jConfig reads jwt.header with no default, so both
   * must resolve to the same name for receiving services to find the header.
   */
  @Value("${jwt.header:token}") private String jwtHeader;
  @Value("${service.profile.identifier}") private String serviceIdentifier;
  @Value("${service.profile.displayName}") private String displayName;

  /**
   * The ObjectFactory defers looking up the converters until the encoder first needs them.
   */
  @Inject private ObjectFactory<HttpMessageConverters> messageConverters;

  public FeignConfiguration() {
    logger.info("Feign client configuration enabled");
  }

  @Profile("oauth")
  @Bean
  RequestInterceptor jwtInterceptor(JwtGenerator<GitHubProfile> jwtGenerator) {
    return new JwtInterceptor(jwtGenerator, serviceIdentifier, displayName, jwtHeader);
  }
  
  @Bean
  public Encoder feignFormEncoder() {
      // SpringFormEncoder encodes form payloads itself and hands every other body to the wrapped
      // SpringEncoder.
      return new SpringFormEncoder(new SpringEncoder(messageConverters));
  }
  
}
