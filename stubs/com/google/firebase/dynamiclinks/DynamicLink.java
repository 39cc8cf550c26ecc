// Stands in for Firebase Dynamic Links (see FirebaseDynamicLinks): the parts of a link to share.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;
        private IosParameters iosParameters;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /**
         * The short link is the domain prefix followed by the link's path, so it opens the same
         * path again. Fails without link or prefix.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty())
                return Tasks.forException(new IllegalArgumentException("Link und Domain-Präfix nötig"));
            Uri.Builder shortLink = Uri.parse(domainUriPrefix).buildUpon();
            for (String segment : link.getPathSegments())
                shortLink.appendPath(segment);
            // Completes at once with no network call, unlike Firebase, which asks its server and
            // returns a short random path. The Android and iOS parameters set above play no part
            // in the result.
            return Tasks.forResult(new ShortDynamicLink(shortLink.build()));
        }
    }

    public static class IosParameters {
        private final String bundleId;

        IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static class Builder {
            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }

    public static class AndroidParameters {
        private final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }
}
