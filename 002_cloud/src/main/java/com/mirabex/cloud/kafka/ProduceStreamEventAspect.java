package com.mirabex.cloud.kafka;

import javax.inject.Named;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * Sends the first argument of every method annotated with
 * {@link ProduceStreamEvent} to the annotation's Kafka topic.
 *
 */
@Aspect
@Named
public class ProduceStreamEventAspect {
	
	private static final Logger logger = 
		LoggerFactory.getLogger(ProduceStreamEventAspect.class);
	
	@Autowired
	private KafkaTemplate<String, Object> kafkaTemplate;
	
	public ProduceStreamEventAspect() {
		logger.info("Initiating Kafka event producer.");
	}
	
	/**
	 * Runs only when the annotated method returns, so a method that throws sends no event.
	 */
	@AfterReturning(value = "execution(* *(..)) && @annotation(produceStreamEvent)")
	public void produceStreamEvent(JoinPoint joinPoint, ProduceStreamEvent produceStreamEvent)
		throws Throwable {

		String topic = produceStreamEvent.topic();
		Object[] args = joinPoint.getArgs();
	    
	    logger.info("sending payload='{}' to topic='{}'", 
	    	args[0].getClass().getName(), topic);
	    
	    // The message is sent with no key, so the producer chooses the partition.
	    kafkaTemplate.send(topic, args[0]);
	}
	
}
