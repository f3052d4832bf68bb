/*
 * Pairs two class names; Lombok generates accessors, equals, hashCode and toString.
 */
package com.evvirel.dbproxy.utils;

import lombok.Data;

@Data
public class ProxyUnit {
    private String proxyClass;
    private String implClass;
}
