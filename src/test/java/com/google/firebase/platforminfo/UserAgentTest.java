/*
 * Builds a component runtime from a context, one fixed library version, one version derived from
 * the package name and the default user-agent publisher, then checks the string the publisher
 * produces. It also checks that a version registered globally afterwards is appended to that
 * string.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void publisherJoinsTheLibraryVersionsAndLaterRegisteredOnes() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs component work on the calling thread, so the components are ready
        // when get returns.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponent.create("fire-core", "20.3.3"))
                .addComponent(LibraryVersionComponent.fromContext("app-package", c -> c.getPackageName().replace('.', '-')))
                .addComponent(DefaultUserAgentPublisher.component())
                .build();
        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        String fixed = publisher.getUserAgent();
        // The entries are compared as sets, so their order within the fixed part does not matter.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.3.3", "app-package/com-project-scanezy")),
                new HashSet<>(Arrays.asList(fixed.split(" "))));

        GlobalLibraryVersionRegistrar.getInstance().registerVersion("late-lib", "1.1");
        // A late registration comes after the fixed part, separated by one space.
        assertEquals(fixed + " late-lib/1.1", publisher.getUserAgent());
    }
}
