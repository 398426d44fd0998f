/*
 * Wraps the New Relic agent's distributed tracing calls. A step can use it to turn the current
 * transaction into a text payload, or to link the current transaction to a payload it received.
 * The two wrapper methods catch any exception, log it under a processor name and return null
 * instead.
 */
package com.dorsatec.shared.tracing.util;

import com.newrelic.api.agent.NewRelic;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers for creating and linking New Relic distributed trace payloads.
 */
public class TracingUtil {
    private static final Logger logger = LoggerFactory.getLogger(TracingUtil.class);
    private static final String SERVICE_ERROR_LOG_MSG = "ERROR : {0} : {1}";
    /**
     * Also returned by getDistributedTracePayloadHeaderName.
     */
    public static final String DISTRIBUTED_TRACE_PAYLOAD = "distributedTracePayload";
    public static final String PROCESSOR_NAME = "processorName";
    private static final String UNKNOWN_PROCESSOR = "Unknown Processor";

    /**
     * Initialize the DistributedTracePayload JSON.
     * Returns null if the payload could not be created or is blank.
     */
    public static final String initializeDistributedTracePayload(String processorName) {
        String distributedTracePayload = null;
        try {
            distributedTracePayload = createDistributedTracePayloadJSON();
            // A null or whitespace-only payload, such as "  ", counts as a failure and becomes
            // null, so callers test for null alone.
            if (distributedTracePayload == null || "".equals(distributedTracePayload.trim())) {
                distributedTracePayload = null;
                logServiceErrorMessage(processorName, "Failed to retrieve Distributed Trace Payload.");
            }
        } catch(Exception e) {
            logServiceErrorMessage(processorName, e);
        }

        return distributedTracePayload;
    }

    /**
     * Link the current transaction to the given DistributedTracePayload JSON.
     * Returns the payload on success, or null if accepting it failed.
     */
    public static final String linkDistributedTracePayload(String processorName, String distributedTracePayload) {
        try {
            acceptDistributedTracePayloadJSON(distributedTracePayload);
            // On success the same string comes back; any exception from the agent skips this and
            // ends in the null below.
            return distributedTracePayload;
        } catch(Exception e) {
            logServiceErrorMessage(processorName, e);
        }

        return null;
    }

    public static final String createDistributedTracePayloadJSON() {
        // Unlike the wrappers, this and acceptDistributedTracePayloadJSON let agent exceptions
        // reach the caller.
        return NewRelic.getAgent().getTransaction().createDistributedTracePayload().text();
    }

    public static final void acceptDistributedTracePayloadJSON(String distributedTracePayloadJSON) {
        NewRelic.getAgent().getTransaction().acceptDistributedTracePayload(distributedTracePayloadJSON);
    }


    protected static final void logServiceErrorMessage(String processorName, String message) {
        // A null name becomes "Unknown Processor", giving for example "ERROR : Unknown Processor :
        // Failed to retrieve Distributed Trace Payload."
        if (processorName == null) {
            processorName = UNKNOWN_PROCESSOR;
        }
        logger.error(MessageFormat.format(SERVICE_ERROR_LOG_MSG, processorName, message));
    }

    protected static final void logServiceErrorMessage(String processorName, Exception e) {
        if (processorName == null) {
            processorName = UNKNOWN_PROCESSOR;
        }
        // The exception is passed as the last argument so SLF4J logs its stack trace; a null
        // message prints as "null".
        logger.error(MessageFormat.format(SERVICE_ERROR_LOG_MSG, processorName, e.getMessage()), e);
    }

    public static String getDistributedTracePayloadHeaderName() {
        return DISTRIBUTED_TRACE_PAYLOAD;
    }
}
