package com.galtadex.owner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galtadex.owner.AppTestBase;
import com.galtadex.owner.core.App;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void ownerSignsInAndSeesTheDashboard() {
        DashboardActivity dashboard = startAndLogin();
        assertNotNull(dashboard);
        assertEquals("Golden Noodle House", App.getInstance().account.getRestaurant().getBusinessName());
    }
}
