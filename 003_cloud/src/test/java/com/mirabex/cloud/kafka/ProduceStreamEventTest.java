/*
 * Checks @ProduceStreamEvent against an embedded Kafka broker with one topic. A test bean has two
 * annotated methods, one that returns normally and one that throws. After both are called, reading
 * the topic shows that only the call that returned was published, with its first argument as JSON.
 * The methods themselves publish nothing, so the bean has to come from the context for the
 * annotation to take effect.
 */
package com.mirabex.cloud.kafka;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.mirabex.cloud.egis.visa.controller.CreateVisaSummaryRequest;

import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * Points the producer at the embedded broker, whose address is known only once it starts.
 */
@SpringBootTest(properties = "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1, topics = "applicants")
class ProduceStreamEventTest {

    @TestConfiguration
    static class Events {
        /**
         * Registering EventSource as a bean lets the context apply the annotation's handling to
         * it.
         */
        @Bean
        EventSource eventSource() {
            return new EventSource();
        }
    }

    static class EventSource {
        @ProduceStreamEvent(topic = "applicants")
        public void created(CreateVisaSummaryRequest applicant) {
        }

        @ProduceStreamEvent(topic = "applicants")
        public void failed(String applicant) {
            throw new IllegalStateException("failed");
        }
    }

    @Autowired private EventSource eventSource;
    @Autowired private EmbeddedKafkaBroker broker;

    @Test
    void sendsTheFirstArgumentAsJsonOnlyWhenTheMethodReturns() {
        // The failing call runs first; if it were published, the topic would hold two records and
        // singleElement would fail.
        assertThatThrownBy(() -> eventSource.failed("Bo")).isInstanceOf(IllegalStateException.class);
        CreateVisaSummaryRequest applicant = new CreateVisaSummaryRequest();
        applicant.setFirstname("Ana");
        eventSource.created(applicant);

        // consumerProps gives a new group with auto-commit on and earliest offset reset, so the
        // consumer sees records sent before it subscribed.
        Map<String, Object> props = KafkaTestUtils.consumerProps("events", "true", broker);
        try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(props,
                new StringDeserializer(), new StringDeserializer()).createConsumer()) {
            broker.consumeFromAnEmbeddedTopic(consumer, "applicants");
            // getRecords waits up to 10,000 ms for at least one record.
            assertThat(KafkaTestUtils.getRecords(consumer, 10_000, 1)).extracting(r -> r.value())
                    .singleElement().asString().contains("\"firstname\":\"Ana\"");
        }
    }
}
