/*
 * Wraps each test so that RxJava's computation, io, new-thread and single schedulers, plus
 * RxAndroid's initial main-thread scheduler, resolve to the trampoline scheduler, which runs work
 * on the calling thread. The handlers are installed just before the test body runs and are removed
 * afterwards.
 */
package com.rensatec.cells.core.testing.rule

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * A JUnit rule to substitute RxJava schedulers with trampoline.
 *
 * Rx interactions will be executed on the same caller thread immediately.
 */
public class RxTrampolineSchedulerRule : TestRule {

    override fun apply(base: Statement, description: Description): Statement {
        return MyStatement(base)
    }

    public inner class MyStatement(private val base: Statement) : Statement() {

        override fun evaluate() {
            try {
                // Handlers are installed before base.evaluate, so schedulers looked up during the
                // test resolve to trampoline.
                RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
                RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
                RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
                RxJavaPlugins.setSingleSchedulerHandler { Schedulers.trampoline() }
                RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
                base.evaluate()
            } finally {
                // Reset runs in finally, so the overrides are cleared even when the test throws
                // and do not leak into later tests.
                RxJavaPlugins.reset()
                RxAndroidPlugins.reset()
            }
        }
    }
}
