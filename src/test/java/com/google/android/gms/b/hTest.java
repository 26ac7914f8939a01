/*
 * Drives h through its completion calls with an executor that only queues runnables. Each test
 * decides when listener callbacks run and can count how many were handed over. The first test
 * follows a successful completion and the attempts that come after it. The second follows a
 * failure and a null exception.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class hTest {
    private final List<Runnable> queued = new ArrayList<>();
    /**
     * Collects runnables instead of running them; tests run them by removing them from queued, so
     * any extra dispatch shows up in the size checks.
     */
    private final Executor executor = queued::add;

    @Test
    public void completesOnceKeepsItsResultAndNotifiesEachListenerOnItsExecutor() {
        h<String> task = new h<>();
        List<b_2<String>> early = new ArrayList<>();
        task.a(executor, early::add);
        // Nothing is queued before completion, so registering a listener alone must not dispatch.
        assertTrue(queued.isEmpty());
        assertFalse(task.a());

        // Completion is expected to queue exactly one runnable, which hands the early listener the
        // task itself.
        assertTrue(task.b("done"));
        assertEquals(1, queued.size());
        queued.remove(0).run();
        assertEquals(1, early.size());
        assertSame(task, early.get(0));
        assertTrue(task.a());
        assertNull(task.b());

        // Later b calls are expected to return false and keep the stored state, while a("again")
        // is expected to throw IllegalStateException instead.
        assertFalse(task.b("again"));
        assertFalse(task.b(new Exception("late")));
        assertTrue(task.a());
        assertNull(task.b());
        try {
            task.a("again");
            fail();
        } catch (IllegalStateException expected) {
        }

        List<b_2<String>> late = new ArrayList<>();
        // A listener added after completion is expected to be dispatched at once through the
        // executor, without the early listener being notified again.
        task.a(executor, late::add);
        assertEquals(1, queued.size());
        queued.remove(0).run();
        assertEquals(1, late.size());
        assertEquals(1, early.size());
    }

    @Test
    public void failedTaskKeepsItsExceptionAndRefusesANullOne() {
        h<String> task = new h<>();
        Exception failure = new Exception("boom");
        task.a(failure);
        assertFalse(task.a());
        assertSame(failure, task.b());
        assertFalse(task.b("late"));
        assertSame(failure, task.b());
        try {
            // The cast selects the Exception overload of b rather than the generic result one.
            new h<String>().b((Exception) null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
