package com.zenmedor.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmokeTest extends ShellTestBase {
    @Test
    public void startsAndAnswersLanguage() {
        start(true);
        bridge("ad://chooseLanguage?callback=lang");
        assertEquals(1, jsCalls().size());
    }
}
