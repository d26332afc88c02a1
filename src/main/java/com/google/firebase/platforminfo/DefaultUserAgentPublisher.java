package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user agent string from the library versions it was created with and the versions
 * registered at runtime.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * The part built from the versions given at construction, joined once and kept for every call
     * to getUserAgent().
     */
    private final String fixedUserAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    /**
     * The versions set is joined here only once; the registrar is kept and read again on each call
     * to getUserAgent().
     */
    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
        fixedUserAgent = toUserAgent(versions);
        this.registrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(DefaultUserAgentPublisher::fromContainer);
        return builder.build();
    }

    static UserAgentPublisher fromContainer(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    // Joins the versions as "name/version" entries separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            builder.append(version.getLibraryName());
            builder.append('/');
            builder.append(version.getVersion());
            // A separator goes only between entries, so there is no trailing space, and an empty
            // set gives "".
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // Versions registered after construction still show up. With none registered, the fixed
        // part is returned unchanged and no extra space is added.
        if (registrar.getRegisteredVersions().isEmpty()) {
            return fixedUserAgent;
        }
        // Example: fixed part "a/1 b/2" plus registered "c/3" gives "a/1 b/2 c/3".
        return fixedUserAgent + " " + toUserAgent(registrar.getRegisteredVersions());
    }
}
