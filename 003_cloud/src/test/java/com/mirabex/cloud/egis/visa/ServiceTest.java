/*
 * Shared base for the service's integration tests. It starts the whole application on a port
 * chosen at run time and provides MockMvc for in-process requests and TestRestTemplate for
 * requests through the server. Its create() posts a body and returns the new id, and subclasses
 * chain create() calls to set up applicants and cases before they assert.
 */
package com.mirabex.cloud.egis.visa;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.io.IOException;
import java.net.ServerSocket;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The service on a free port, so that its Feign clients (localhost:${server.port}) reach it too.
 */
@SpringBootTest(webEnvironment = WebEnvironment.DEFINED_PORT)
@AutoConfigureMockMvc
public abstract class ServiceTest {

    /**
     * MockMvc calls the application in process without opening a socket.
     */
    @Autowired protected MockMvc mvc;
    /** Through the real server, where an error answer is what a caller sees. */
    @Autowired protected TestRestTemplate http;

    /** Called once for each context that a test class starts; each gets a port of its own. */
    @DynamicPropertySource
    static void serverPort(DynamicPropertyRegistry registry) {
        // The port is chosen once and captured by the supplier, so every read of server.port in
        // the context gets the same number.
        int port = freePort();
        registry.add("server.port", () -> port);
    }

    private static int freePort() {
        // Port 0 makes the operating system pick a free port; the socket is closed when the try
        // ends, so the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            // The exception is wrapped unchecked so the property source method need not declare
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    /** POSTs the JSON body and answers the id found at idPath in the answer. */
    protected long create(String path, String json, String idPath) throws Exception {
        String answer = mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // JsonPath returns an Integer or a Long depending on size, so the id is read as Number;
        // for example, 42 arrives as an Integer and becomes 42L.
        return ((Number) JsonPath.read(answer, idPath)).longValue();
    }
}
