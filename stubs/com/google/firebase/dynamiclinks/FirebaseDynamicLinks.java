// Stands in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which needs the
// maker's Firebase project and Google's link server, which no longer runs. Short links are built
// here from the domain prefix and the link's path (see DynamicLink.Builder).
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
