package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTestBase {
    @Test
    void loadingFillsRegistriesAndTabs() {
        String out = run("tab example_tab");
        assertTrue(out.contains("shinobilegacy:kubikiribocho"), out);
    }
}
