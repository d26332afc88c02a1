package com.google.firebase.p;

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
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(h.a("fire-core", "20.3.3"))
                .addComponent(h.b("app-package", c -> c.getPackageName().replace('.', '-')))
                .addComponent(c_2.b())
                .build();
        i publisher = runtime.get(i.class);
        String fixed = publisher.a();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.3.3", "app-package/com-project-scanezy")),
                new HashSet<>(Arrays.asList(fixed.split(" "))));

        d_2.a().registerVersion("late-lib", "1.1");
        assertEquals(fixed + " late-lib/1.1", publisher.a());
    }
}
