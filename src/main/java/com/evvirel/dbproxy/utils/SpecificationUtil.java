/*
 * Turns caller-built filter maps and paging arguments into Spring Data Specification and Pageable
 * objects for repositories such as those extending JpaSpecificationExecutor. The where method
 * returns a Specification whose toPredicate walks the map each time the query is built. Each entry
 * is read as field name, query type, field classes and values, and becomes one predicate; all
 * predicates are ANDed together. The page method turns a one-based page number into a zero-based
 * PageRequest and can add a single sort field.
 */
package com.evvirel.dbproxy.utils;

import com.evvirel.common.entity.query.QueryObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

/**
 * Function:
 * <p>
 *     将动态查询条件拼装成{@link org.springframework.data.jpa.domain.Specification}对象
 * </p>
 *
 */
public class SpecificationUtil<T> {


    /**
     * 将查询条件拼装成{@link Specification}
     *
     * @param searchMap 动态查询条件
     * @see org.springframework.data.jpa.domain.Specification
     * @return Specification对象
     */
    public Specification<T> where(final Map<String, QueryObject> searchMap) {
        // The anonymous Specification keeps a reference to searchMap, so changes to the map before
        // the query runs are seen when the predicate is built.
        return new Specification<T>() {

            @Override
            public Predicate toPredicate(Root root, CriteriaQuery criteriaQuery,
                                         CriteriaBuilder criteriaBuilder) {

                List<Predicate> list = new ArrayList<>();

                // Each entry produces at most one predicate. An empty map yields and() with no
                // arguments, a conjunction that matches every row.
                for (Map.Entry<String, QueryObject> entry : searchMap.entrySet()) {
                    try {
                        String key = entry.getKey(); /* 字段名 */
                        QueryObject value = entry.getValue(); /* 查询条件 */
                        // A null type makes the switch throw, and the catch below turns that into
                        // IllegalArgumentException.
                        QueryObject.QueryType type = value.getQueryType(); /* 查询类型 */
                        Class<?>[] clazzs = value.getClazzs(); /* 字段类型 */


                        switch (type) {

                            case EQUAL:
                                // Uses the first class and the first value. For key "status" with
                                // value "OK", this yields status = 'OK'.
                                list.add(criteriaBuilder.equal(root.get(key).as(clazzs[0]), value.getValue()[0]));
                                break;

                            case NOT_EQUAL:
                                list.add(criteriaBuilder.notEqual(root.get(key).as(clazzs[0]), value.getValue()[0]));
                                break;

                            case BOTH_LIKE:
                                // The pattern is passed unchanged, so the caller must supply
                                // wildcards, e.g. "%vm%" to match anywhere in the field.
                                list.add(criteriaBuilder.like(root.get(key).as(clazzs[0]), (String)value.getValue()[0]));
                                break;

                            case NOT_LIKE:
                                list.add(criteriaBuilder.notLike(root.get(key).as(clazzs[0]), (String)value.getValue()[0]));
                                break;

                            case GREATER_THAN:
                                // The bound is cast to String, so a non-String value throws
                                // ClassCastException here and is reported as an invalid condition.
                                list.add(criteriaBuilder.greaterThan(root.get(key).as(clazzs[0]), (String)value.getValue()[0]));
                                break;

                            case BETWEEN:
                                // Needs at least two values; a one-element array throws
                                // ArrayIndexOutOfBoundsException, which is rethrown below.
                                list.add(criteriaBuilder.between(root.get(key).as(clazzs[0]),
                                        (String)value.getValue()[0], (String)value.getValue()[1]));
                                break;

                            // Any other query type adds no predicate, so that entry is silently
                            // left out of the filter.
                            default:
                                break;
                        }

                    }catch (Exception e){
                        // Any failure, such as an unknown field, an empty class or value array, or
                        // a bad cast, is rethrown with the offending key.
                        throw new IllegalArgumentException("Invalid query condition: " + entry.getKey(), e);
                    }
                }

                // An entry that adds nothing does not weaken the AND; with entries {a: EQUAL 1, b:
                // EQUAL 2}, the result is a = 1 AND b = 2.
                return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
            }
        };
    }


    /**
     * 将分页参数拼装成{@link Pageable}
     *
     * @param direction 排序类型
     * @param sortValue 排序字段名
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @see org.springframework.data.domain.Pageable
     * @return Pageable对象
     */
    public Pageable page(Sort.Direction direction, String sortValue, Integer pageNum, Integer pageSize){


        // Stays null when pageNum is null, so callers get no Pageable at all, whatever the other
        // arguments are.
        PageRequest request = null;
        if (pageNum!=null && direction==null){
            // Page 1 becomes index 0. A null pageSize throws NullPointerException on unboxing.
            request = new PageRequest(pageNum-1,pageSize); /* 分页返回的信息是从零开始的, 所以应该减1 */
        }else if (pageNum!=null && direction!=null){
            // Sorts on the single field sortValue in the given direction.
            Sort sort = new Sort(direction, sortValue);
            request = new PageRequest(pageNum-1,pageSize,sort);
        }

        return request;
    }
}
