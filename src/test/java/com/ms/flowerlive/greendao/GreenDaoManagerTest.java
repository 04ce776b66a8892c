package com.ms.flowerlive.greendao;

import static org.junit.Assert.assertEquals;

import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.db.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MsApplication.class)
public class GreenDaoManagerTest {

    @Test
    public void savedUsersComeBackNewestFirstOncePerCustomer() {
        GreenDaoManager store = GreenDaoManager.getInstance();
        store.insertOrReplace(user("1", 100));
        store.insertOrReplace(user("2", 300));
        store.insertOrReplace(user("3", 200));
        store.getUserDao().insertOrReplace(user("1", 400)); // customer 1 logs in again

        List<UserBean> users = store.getUserList();

        assertEquals(3, users.size());
        assertEquals("1", users.get(0).customerId);
        assertEquals("2", users.get(1).customerId);
        assertEquals("3", users.get(2).customerId);
    }

    private static UserBean user(String customerId, long updateTime) {
        UserBean user = new UserBean();
        user.customerId = customerId;
        user.phoneNum = "1380000000" + customerId;
        user.updateTime = updateTime;
        return user;
    }
}
