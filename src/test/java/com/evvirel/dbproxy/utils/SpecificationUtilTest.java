/*
 * Exercises SpecificationUtil against VmBackupDao on the test database. Three backups are saved
 * before each test, and the results of where and page are checked as lists of uuids. Conditions
 * are built with the static query helper, which DaoTest also imports.
 */
package com.evvirel.dbproxy.utils;

import static com.evvirel.common.entity.query.QueryObject.QueryType.BETWEEN;
import static com.evvirel.common.entity.query.QueryObject.QueryType.BOTH_LIKE;
import static com.evvirel.common.entity.query.QueryObject.QueryType.EQUAL;
import static com.evvirel.common.entity.query.QueryObject.QueryType.GREATER_THAN;
import static com.evvirel.common.entity.query.QueryObject.QueryType.NOT_EQUAL;
import static com.evvirel.common.entity.query.QueryObject.QueryType.NOT_LIKE;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvirel.common.entity.query.QueryObject;
import com.evvirel.dbproxy.sql.basic.distribution.VmBackEntity;
import com.evvirel.dbproxy.sql.repository.distribution.VmBackupDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@DataJpaTest
public class SpecificationUtilTest {
    @Autowired
    private VmBackupDao vmBackupDao;
    /**
     * SpecificationUtil is created directly; no Spring bean is needed.
     */
    private final SpecificationUtil<VmBackEntity> util = new SpecificationUtil<>();

    /**
     * Builds a condition that reads the attribute as one type; all varargs become the compared
     * values, for example two bounds for BETWEEN.
     */
    public static QueryObject query(QueryObject.QueryType type, Class<?> clazz, Object... value) {
        QueryObject queryObject = new QueryObject();
        queryObject.setQueryType(type);
        queryObject.setClazzs(new Class<?>[]{clazz});
        queryObject.setValue(value);
        return queryObject;
    }

    @Before
    public void saveBackups() {
        // a1 and b2 are saved as running and c3 as done.
        for (String uuid : asList("a1", "b2", "c3")) {
            VmBackEntity backup = new VmBackEntity();
            backup.setUuid(uuid);
            backup.setStatus(uuid.equals("c3") ? "done" : "running");
            vmBackupDao.save(backup);
        }
    }

    /**
     * Sorting by uuid makes the result lists comparable with fixed expected lists.
     */
    private List<String> uuids(Map<String, QueryObject> searchMap) {
        return vmBackupDao.findAll(util.where(searchMap), Sort.by("uuid")).stream()
                .map(VmBackEntity::getUuid).collect(Collectors.toList());
    }

    private List<String> uuids(QueryObject.QueryType type, Object... value) {
        return uuids(singletonMap("uuid", query(type, String.class, value)));
    }

    @Test
    public void eachQueryTypeAddsItsCondition() {
        assertEquals(asList("b2"), uuids(EQUAL, "b2"));
        assertEquals(asList("a1", "c3"), uuids(NOT_EQUAL, "b2"));
        // The caller supplies the % wildcards; this pattern matches uuids that contain 2.
        assertEquals(asList("b2"), uuids(BOTH_LIKE, "%2%"));
        assertEquals(asList("a1", "c3"), uuids(NOT_LIKE, "%2%"));
        // The comparison is strict and on strings: b2 itself is excluded, leaving c3.
        assertEquals(asList("c3"), uuids(GREATER_THAN, "b2"));
        // Both bounds are included, so a1 and b2 match and c3 does not.
        assertEquals(asList("a1", "b2"), uuids(BETWEEN, "a1", "b2"));
    }

    @Test
    public void entriesAreCombinedWithAnd() {
        Map<String, QueryObject> searchMap = new HashMap<>();
        searchMap.put("uuid", query(NOT_EQUAL, String.class, "a1"));
        searchMap.put("status", query(EQUAL, String.class, "running"));
        // Only b2 is both not a1 and running; c3 fails the status condition.
        assertEquals(asList("b2"), uuids(searchMap));
    }

    @Test
    public void emptyMapMatchesEveryRowAndABadConditionFails() {
        // An empty map adds no condition, so every row matches.
        assertEquals(asList("a1", "b2", "c3"), uuids(Collections.emptyMap()));
        for (Map<String, QueryObject> searchMap : asList(singletonMap("noSuchField", query(EQUAL, String.class, "a1")),
                singletonMap("id", query(GREATER_THAN, Integer.class, 1)))) {
            // Each map must make the query throw InvalidDataAccessApiUsageException; reaching fail
            // means the query ran.
            try {
                uuids(searchMap);
                fail("matched " + searchMap);
            } catch (InvalidDataAccessApiUsageException expected) {
            }
        }
    }

    @Test
    public void pageIsOneBasedAndSortsOnlyWithADirection() {
        // A null page number gives no Pageable at all.
        assertNull(util.page(Sort.Direction.ASC, "uuid", null, 2));
        // Page 2 becomes Pageable page 1, and without a direction the uuid field is ignored.
        Pageable unsorted = util.page(null, "uuid", 2, 2);
        assertEquals(1, unsorted.getPageNumber());
        assertTrue(unsorted.getSort().isUnsorted());
        // Three rows in pages of two leave one row on the second page.
        assertEquals(1, vmBackupDao.findAll(util.where(Collections.emptyMap()), unsorted).getNumberOfElements());
        Page<VmBackEntity> page = vmBackupDao.findAll(util.where(Collections.emptyMap()),
                util.page(Sort.Direction.DESC, "uuid", 1, 2));
        // Sorted descending, the first page of two holds c3 and b2.
        assertEquals(asList("c3", "b2"), page.map(VmBackEntity::getUuid).getContent());
    }
}
