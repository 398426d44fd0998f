package com.mirabex.cloud.kafka;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose first argument is published
 * to a Kafka topic after the method has run.
 *
 */
@Target(value = { ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ProduceStreamEvent {
	
	/**
	 * The name of the Kafka topic to produce to.
	 *
	 * @return the topic
	 */
	String topic() default "";
	
}
