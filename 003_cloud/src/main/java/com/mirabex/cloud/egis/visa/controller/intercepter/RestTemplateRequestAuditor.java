/*
 * Runs before each request's handler to carry a distributed trace. It reads the trace payload
 * header. When the header is absent or blank, it starts a new trace through TracingUtil; otherwise
 * it links the request to the given payload. It then copies the payload into a response header.
 * Blank URIs and any URI containing swagger in any letter case are skipped. Any exception is
 * logged and swallowed, so the request always proceeds.
 */
package com.mirabex.cloud.egis.visa.controller.intercepter;

import com.dorsatec.shared.tracing.util.TracingUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class RestTemplateRequestAuditor extends HandlerInterceptorAdapter {

	private final static String DISTRIBUTED_TRACE_KEY = TracingUtil.getDistributedTracePayloadHeaderName();

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		String distributedTracePayload = null;

		try {
			String reqURI = request.getRequestURI();

			if (!enabledFor(reqURI)) {
				return true;
			}

			distributedTracePayload = StringUtils
					.trimToNull(request.getHeader(DISTRIBUTED_TRACE_KEY));

			if (StringUtils.isBlank(distributedTracePayload)) {
				distributedTracePayload = TracingUtil.initializeDistributedTracePayload(reqURI);
			} else {
				TracingUtil.linkDistributedTracePayload(reqURI, distributedTracePayload);
			}

			// Adds the header only when a usable payload was obtained.
			if (StringUtils.isNotBlank(distributedTracePayload)) {
				response.addHeader(DISTRIBUTED_TRACE_KEY, distributedTracePayload);
			}

		} catch (Exception e) {
			logger.error("Error while attempting to implement distributed tracing.", e);
		}

		return true;
	}

	private boolean enabledFor(String reqURI) {
		if (StringUtils.isBlank(reqURI) || reqURI.matches("^(?i).*swagger.*")) {
			return false;
		}

		return true;
	}

}
