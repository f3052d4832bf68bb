package com.evvirel.dbproxy;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Spring Boot finds the entities under sql.basic and creates the DAOs under sql.repository from
 * this package down.
 */
@SpringBootApplication
public class DbProxyApplication {
}
