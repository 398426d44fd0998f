/*
 * Tests TracingUtil's two New Relic helpers: one creates a distributed trace payload and the other
 * accepts a payload from a caller. Each test opens a static mock of NewRelic whose agent returns
 * the shared mocked Transaction, so the helpers get the stubbed payload or exception. Once the try
 * block closes that mock, calls reach the real NewRelic again. Failures are checked in the
 * captured console output, not as thrown exceptions.
 */
package com.dorsatec.shared.tracing.util;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.newrelic.api.agent.Agent;
import com.newrelic.api.agent.DistributedTracePayload;
import com.newrelic.api.agent.NewRelic;
import com.newrelic.api.agent.Transaction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * Without an agent, NewRelic answers with the API's no-op agent; a mocked Agent stands in for a
 * real one.
 */
@ExtendWith(OutputCaptureExtension.class)
class TracingUtilTest {

    private final Transaction transaction = mock(Transaction.class);

    /**
     * The caller must close the returned mock, so each test opens it in try-with-resources;
     * Mockito keeps it registered on the thread until it is closed.
     */
    private MockedStatic<NewRelic> agent() {
        Agent agent = mock(Agent.class);
        when(agent.getTransaction()).thenReturn(transaction);
        MockedStatic<NewRelic> newRelic = Mockito.mockStatic(NewRelic.class);
        newRelic.when(NewRelic::getAgent).thenReturn(agent);
        return newRelic;
    }

    @Test
    void initializeAnswersTheAgentsPayloadOrNullWithTheErrorLogged(CapturedOutput output) {
        DistributedTracePayload payload = mock(DistributedTracePayload.class);
        when(payload.text()).thenReturn("{\"v\":[0,1]}");
        // The first call returns the payload and the second throws, which matches the proc and
        // broken calls below in that order.
        when(transaction.createDistributedTracePayload()).thenReturn(payload)
                .thenThrow(new IllegalStateException("no transaction"));
        try (MockedStatic<NewRelic> newRelic = agent()) {
            assertThat(TracingUtil.initializeDistributedTracePayload("proc")).isEqualTo("{\"v\":[0,1]}");
            assertThat(TracingUtil.initializeDistributedTracePayload("broken")).isNull();
        }
        // Each error is logged as ERROR, the processor name and the exception message, separated
        // by colons.
        assertThat(output).contains("ERROR : broken : no transaction");

        // the no-op agent gives a blank payload
        assertThat(TracingUtil.initializeDistributedTracePayload(null)).isNull();
        // A null processor is logged as Unknown Processor, and a blank payload gets a fixed
        // message because no exception supplies one.
        assertThat(output).contains("ERROR : Unknown Processor : Failed to retrieve Distributed Trace Payload.");
    }

    @Test
    void linkAnswersThePayloadOrNullWhenAcceptingFails(CapturedOutput output) {
        // Only the payload bad is refused, so good is accepted and returned unchanged.
        doThrow(new IllegalStateException("rejected")).when(transaction).acceptDistributedTracePayload("bad");
        try (MockedStatic<NewRelic> newRelic = agent()) {
            assertThat(TracingUtil.linkDistributedTracePayload("proc", "good")).isEqualTo("good");
            verify(transaction).acceptDistributedTracePayload("good");
            assertThat(TracingUtil.linkDistributedTracePayload("proc", "bad")).isNull();
        }
        assertThat(output).contains("ERROR : proc : rejected");
    }
}
