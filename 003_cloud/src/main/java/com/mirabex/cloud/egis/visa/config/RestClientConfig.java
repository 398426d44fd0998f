/*
 * Hooks RestTemplateRequestAuditor into Spring MVC, so it wraps incoming controller requests, not
 * outgoing client calls.
 */
package com.mirabex.cloud.egis.visa.config;

import com.mirabex.cloud.egis.visa.controller.intercepter.RestTemplateRequestAuditor;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class RestClientConfig implements WebMvcConfigurer {

    @Override
    public void addInterceptors(final InterceptorRegistry registry) {
      // No path patterns are added, so it applies to every handler mapping.
      registry.addInterceptor(new RestTemplateRequestAuditor());
    }
}
