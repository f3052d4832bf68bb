package com.evvirel.common.entity.query;

import lombok.Data;

/**
 * One condition of SpecificationUtil.where: the operator, the types the attribute is read as and
 * the values it is compared with.
 */
@Data
public class QueryObject {
    private QueryType queryType;
    private Class<?>[] clazzs;
    private Object[] value;

    public enum QueryType {
        EQUAL, NOT_EQUAL, BOTH_LIKE, NOT_LIKE, GREATER_THAN, BETWEEN
    }
}
