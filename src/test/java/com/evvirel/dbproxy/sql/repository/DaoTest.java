/*
 * Checks each repository against the test database through one test per DAO. Each test saves a few
 * entities, calls the DAO's derived finders or bulk updates, and asserts on the rows that come
 * back. Several tests choose one key value that matches and one that matches nothing, expecting
 * null from single-row finders and an empty list from list finders. TestEntityManager.clear is
 * called before reads that must see the table rather than cached entities. The static query helper
 * from SpecificationUtilTest builds the Specification conditions.
 */
package com.evvirel.dbproxy.sql.repository;

import static com.evvirel.common.entity.query.QueryObject.QueryType.EQUAL;
import static com.evvirel.common.entity.query.QueryObject.QueryType.NOT_EQUAL;
import static com.evvirel.dbproxy.utils.SpecificationUtilTest.query;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvirel.dbproxy.sql.basic.appcloud.VmGroupEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmHostEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmImageBackEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmInstanceEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmUserEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmVirtualInterfaceEntity;
import com.evvirel.dbproxy.sql.basic.appcloud.VmZoneEntity;
import com.evvirel.dbproxy.sql.basic.appcloud_front.AppkeyEntity;
import com.evvirel.dbproxy.sql.basic.distribution.InstanceBackInfoEntity;
import com.evvirel.dbproxy.sql.basic.distribution.VmBackEntity;
import com.evvirel.dbproxy.sql.repository.appcloud.VmGroupDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmHostDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmImageBackDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmInstanceDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmUserDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmVirtualInterfaceDao;
import com.evvirel.dbproxy.sql.repository.appcloud.VmZoneDao;
import com.evvirel.dbproxy.sql.repository.appcloud_front.AppkeyDao;
import com.evvirel.dbproxy.sql.repository.distribution.InstanceBackInfoDao;
import com.evvirel.dbproxy.sql.repository.distribution.VmBackupDao;
import com.evvirel.dbproxy.utils.SpecificationUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.boot.test.autoconfigure.orm.jpa.TestEntityManager;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@DataJpaTest
public class DaoTest {
    /**
     * Used only to clear the persistence context, so that later reads go to the database.
     */
    @Autowired
    private TestEntityManager entityManager;
    @Autowired
    private VmUserDao vmUserDao;
    @Autowired
    private VmGroupDao vmGroupDao;
    @Autowired
    private VmHostDao vmHostDao;
    @Autowired
    private VmInstanceDao vmInstanceDao;
    @Autowired
    private VmVirtualInterfaceDao vmVirtualInterfaceDao;
    @Autowired
    private VmZoneDao vmZoneDao;
    @Autowired
    private VmImageBackDao vmImageBackDao;
    @Autowired
    private AppkeyDao appkeyDao;
    @Autowired
    private InstanceBackInfoDao instanceBackInfoDao;
    @Autowired
    private VmBackupDao vmBackupDao;

    @Test
    public void usersGetTheirIdFromTheDatabase() {
        VmUserEntity alice = new VmUserEntity();
        alice.setUserEmail("alice@example.com");
        VmUserEntity bob = new VmUserEntity();
        bob.setUserEmail("bob@example.com");
        // save returns the stored entity with its generated id filled in, read here through
        // getUserId.
        Integer aliceId = vmUserDao.save(alice).getUserId();
        Integer bobId = vmUserDao.save(bob).getUserId();
        // Clearing makes findById load the row from the database instead of handing back the
        // instance that was just saved.
        entityManager.clear();
        assertEquals("alice@example.com", vmUserDao.findById(aliceId).get().getUserEmail());
        // Deleting one user must leave the other one still readable.
        vmUserDao.deleteById(aliceId);
        assertFalse(vmUserDao.findById(aliceId).isPresent());
        assertEquals("bob@example.com", vmUserDao.findById(bobId).get().getUserEmail());
    }

    @Test
    public void groupsAreStoredAndFiltered() {
        // A second group is saved so that the id filter has a row to exclude; the spec matches
        // only the first group's id.
        Integer id = vmGroupDao.save(new VmGroupEntity()).getId();
        vmGroupDao.save(new VmGroupEntity());
        Specification<VmGroupEntity> spec = new SpecificationUtil<VmGroupEntity>()
                .where(singletonMap("id", query(EQUAL, Integer.class, id)));
        assertEquals(id, vmGroupDao.findAll(spec).get(0).getId());
        // The paged variant of findAll must count the same single match.
        assertEquals(1, vmGroupDao.findAll(spec, PageRequest.of(0, 10)).getTotalElements());
        vmGroupDao.deleteById(id);
        // After the delete, only the second group remains.
        assertEquals(1, vmGroupDao.count());
    }

    @Test
    public void hostsByUuidAndSpecification() {
        for (String uuid : asList("h1", "h2")) {
            VmHostEntity host = new VmHostEntity();
            host.setUuid(uuid);
            vmHostDao.save(host);
        }
        assertEquals("h2", vmHostDao.findByUuid("h2").getUuid());
        // A missing uuid must give null rather than an exception.
        assertNull(vmHostDao.findByUuid("h3"));
        // NOT_EQUAL on h1 leaves exactly the h2 row.
        List<VmHostEntity> others = vmHostDao.findAll(new SpecificationUtil<VmHostEntity>()
                .where(singletonMap("uuid", query(NOT_EQUAL, String.class, "h1"))));
        assertEquals("h2", others.get(0).getUuid());
        assertEquals(1, others.size());
    }

    @Test
    public void instancesByUuid() {
        for (String uuid : asList("i1", "i2")) {
            VmInstanceEntity instance = new VmInstanceEntity();
            instance.setUuid(uuid);
            vmInstanceDao.save(instance);
        }
        assertEquals("i2", vmInstanceDao.findByUuid("i2").getUuid());
        assertNull(vmInstanceDao.findByUuid("i3"));
    }

    @Test
    public void virtualInterfacesByInstanceUuid() {
        // i1 is used twice, so the finder must return both of its rows, not one.
        for (String instanceUuid : asList("i1", "i1", "i2")) {
            VmVirtualInterfaceEntity virtualInterface = new VmVirtualInterfaceEntity();
            virtualInterface.setInstanceUuid(instanceUuid);
            vmVirtualInterfaceDao.save(virtualInterface);
        }
        List<VmVirtualInterfaceEntity> interfaces = vmVirtualInterfaceDao.findByInstanceUuid("i1");
        assertEquals(2, interfaces.size());
        assertTrue(interfaces.stream().allMatch(found -> found.getInstanceUuid().equals("i1")));
        // An instance uuid with no rows gives an empty list.
        assertTrue(vmVirtualInterfaceDao.findByInstanceUuid("i3").isEmpty());
    }

    @Test
    public void zonesByZoneId() {
        for (String zoneId : asList("z1", "z2")) {
            VmZoneEntity zone = new VmZoneEntity();
            zone.setZoneId(zoneId);
            vmZoneDao.save(zone);
        }
        assertEquals("z2", vmZoneDao.findByZoneId("z2").getZoneId());
        assertNull(vmZoneDao.findByZoneId("z3"));
    }

    /**
     * Saves one image backup row and returns its assigned id, so the assertions can compare rows
     * by id.
     */
    private Integer imageBack(String volumeUuid, String instanceUuid, Boolean top) {
        VmImageBackEntity imageBack = new VmImageBackEntity();
        imageBack.setVolumeUuid(volumeUuid);
        imageBack.setInstanceUuid(instanceUuid);
        imageBack.setTop(top);
        return vmImageBackDao.save(imageBack).getId();
    }

    /**
     * Ids of one instance's rows whose top flag is true, in the order the DAO returns them.
     */
    private List<Integer> topIds(String instanceUuid) {
        return vmImageBackDao.findByInstanceUuidAndTop(instanceUuid, true).stream()
                .map(VmImageBackEntity::getId).collect(Collectors.toList());
    }

    @Test
    public void imageBackupsByVolumeInstanceAndTop() {
        Integer older = imageBack("v1", "i1", true);
        Integer newer = imageBack("v2", "i1", true);
        imageBack("v3", "i1", false);
        Integer other = imageBack("v4", "i2", true);
        // findByUuid matches the volume uuid: v2 finds its row, while the instance uuid i1 finds
        // nothing.
        assertEquals(newer, vmImageBackDao.findByUuid("v2").getId());
        assertNull(vmImageBackDao.findByUuid("i1"));
        assertEquals(3, vmImageBackDao.findByInstanceUuid("i1").size());
        assertTrue(vmImageBackDao.findByInstanceUuid("i3").isEmpty());
        // Of i1's two top rows, the one saved later must come first; the v3 row is excluded
        // because its flag is false.
        assertEquals(asList(newer, older), topIds("i1"));
        // Clears the flag on every row of i1 and must leave i2's top row untouched.
        vmImageBackDao.updateTopByInstanceUuid("i1");
        assertTrue(topIds("i1").isEmpty());
        assertEquals(asList(other), topIds("i2"));
    }

    @Test
    public void appkeysMatchBothZoneAndEmail() {
        // Each other row shares one field with the target pair, so only matching both zone and
        // email keeps the result to one row.
        String[][] rows = {{"z1", "a@example.com"}, {"z1", "b@example.com"}, {"z2", "a@example.com"}};
        for (String[] row : rows) {
            AppkeyEntity appkey = new AppkeyEntity();
            appkey.setZone(row[0]);
            appkey.setUserEmail(row[1]);
            appkeyDao.save(appkey);
        }
        List<AppkeyEntity> found = appkeyDao.findByZoneAndEmail("z1", "a@example.com");
        assertEquals(1, found.size());
        assertEquals("z1", found.get(0).getZone());
        assertEquals("a@example.com", found.get(0).getUserEmail());
    }

    @Test
    public void instanceBackupInfoByBackupUuid() {
        for (String backupUuid : asList("b1", "b2")) {
            InstanceBackInfoEntity info = new InstanceBackInfoEntity();
            info.setBackupUuid(backupUuid);
            instanceBackInfoDao.save(info);
        }
        assertEquals("b2", instanceBackInfoDao.findByBackupUuid("b2").getBackupUuid());
        assertNull(instanceBackInfoDao.findByBackupUuid("b3"));
    }

    private void saveBackups() {
        // Columns are uuid, source host, dest host, source data center and dest data center; b1
        // and b2 mirror each other, so source and destination keys pick different rows.
        String[][] rows = {{"b1", "h1", "h2", "d1", "d2"}, {"b2", "h2", "h1", "d2", "d1"}, {"b3", "h3", "h3", "d3", "d3"}};
        for (String[] row : rows) {
            VmBackEntity backup = new VmBackEntity();
            backup.setUuid(row[0]);
            backup.setStatus("new");
            backup.setSourceHostUuid(row[1]);
            backup.setDestHostUuid(row[2]);
            backup.setSourceDataCenter(row[3]);
            backup.setDestDataCenter(row[4]);
            vmBackupDao.save(backup);
        }
    }

    @Test
    public void vmBackupsByUuidAndDataCenter() {
        saveBackups();
        assertEquals("b2", vmBackupDao.findByUuid("b2").getUuid());
        assertNull(vmBackupDao.findByUuid("b4"));
        // d1 is b1's source data center and b2's destination, so each finder must return a
        // different single row.
        List<VmBackEntity> leaving = vmBackupDao.findBySourceDataCenter("d1");
        assertEquals("b1", leaving.get(0).getUuid());
        assertEquals(1, leaving.size());
        List<VmBackEntity> arriving = vmBackupDao.findByDestDataCenter("d1");
        assertEquals("b2", arriving.get(0).getUuid());
        assertEquals(1, arriving.size());
        assertTrue(vmBackupDao.findBySourceDataCenter("d4").isEmpty());
    }

    /**
     * Clears the context so that the statuses written by the update methods are read from the
     * table, ordered by uuid as b1, b2, b3.
     */
    private List<String> statuses() {
        entityManager.clear();
        return vmBackupDao.findAll(Sort.by("uuid")).stream().map(VmBackEntity::getStatus).collect(Collectors.toList());
    }

    @Test
    public void eachStatusUpdateChangesOnlyTheRowsItKeysOn() {
        saveBackups();
        // Arguments are the new status, then the key; h1 is b1's source host, so only b1 becomes
        // s1.
        vmBackupDao.updateBySourceHost("s1", "h1");
        assertEquals(asList("s1", "new", "new"), statuses());
        // h1 is b2's destination host, so only b2 becomes s2.
        vmBackupDao.updateByDestHost("s2", "h1");
        assertEquals(asList("s1", "s2", "new"), statuses());
        // d2 is b2's source data center, so s3 overwrites b2's s2.
        vmBackupDao.updateBySourceDataCenter("s3", "d2");
        assertEquals(asList("s1", "s3", "new"), statuses());
        // d2 is b1's destination data center, so s4 overwrites b1's s1.
        vmBackupDao.updateByDestDataCenter("s4", "d2");
        assertEquals(asList("s4", "s3", "new"), statuses());
        // Only b3 has this uuid, and it is the last row still new.
        vmBackupDao.updateByUuid("s5", "b3");
        assertEquals(asList("s4", "s3", "s5"), statuses());
    }
}
