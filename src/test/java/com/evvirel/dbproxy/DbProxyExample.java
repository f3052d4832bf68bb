/*
 * Runs the application as a plain program. It builds the Spring context, takes the repository bean
 * from it, writes and updates rows, then queries them through SpecificationUtil with one EQUAL
 * condition and a one-based page.
 */
package com.evvirel.dbproxy;

import com.evvirel.common.entity.query.QueryObject;
import com.evvirel.dbproxy.sql.basic.distribution.VmBackEntity;
import com.evvirel.dbproxy.sql.repository.distribution.VmBackupDao;
import com.evvirel.dbproxy.utils.SpecificationUtil;

import java.util.Collections;

import org.springframework.boot.Banner;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.domain.Sort;

/**
 * Saves five backups on the embedded H2 database, marks those leaving dc-west as done, and prints
 * the first page of them, two rows sorted by uuid descending.
 */
public class DbProxyExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context when main returns; the banner is off and logging
        // raised to warn so the printed rows are not buried in startup output.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(DbProxyApplication.class)
                .bannerMode(Banner.Mode.OFF).properties("logging.level.root=warn").run(args)) {
            VmBackupDao vmBackupDao = context.getBean(VmBackupDao.class);
            for (int i = 1; i <= 5; i++) {
                VmBackEntity backup = new VmBackEntity();
                backup.setUuid("backup-" + i);
                backup.setStatus("running");
                // Odd values of i go to dc-west, so backup-1, backup-3 and backup-5 are the rows
                // that both the update and the query pick.
                backup.setSourceDataCenter(i % 2 == 0 ? "dc-east" : "dc-west");
                vmBackupDao.save(backup);
            }
            vmBackupDao.updateBySourceDataCenter("done", "dc-west");

            QueryObject condition = new QueryObject();
            condition.setQueryType(QueryObject.QueryType.EQUAL);
            condition.setClazzs(new Class<?>[]{String.class});
            condition.setValue(new Object[]{"dc-west"});
            SpecificationUtil<VmBackEntity> util = new SpecificationUtil<>();
            // Page 1 is the first page, so sorting descending by uuid with two rows per page
            // prints backup-5 then backup-3, and backup-1 falls on page 2.
            vmBackupDao.findAll(util.where(Collections.singletonMap("sourceDataCenter", condition)),
                    util.page(Sort.Direction.DESC, "uuid", 1, 2)).forEach(System.out::println);
        }
    }
}
