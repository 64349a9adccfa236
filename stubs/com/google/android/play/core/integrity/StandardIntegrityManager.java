// Stand-in for Play Core Integrity (not the vendor's code).
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;

public interface StandardIntegrityManager {
    Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request);

    interface StandardIntegrityTokenProvider {
        Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request);
    }

    interface StandardIntegrityToken {
        String token();
    }

    class PrepareIntegrityTokenRequest {
        private PrepareIntegrityTokenRequest() {}

        public static Builder builder() { return new Builder(); }

        public static class Builder {
            public Builder setCloudProjectNumber(long number) { return this; }
            public PrepareIntegrityTokenRequest build() { return new PrepareIntegrityTokenRequest(); }
        }
    }

    class StandardIntegrityTokenRequest {
        private StandardIntegrityTokenRequest() {}

        public static Builder builder() { return new Builder(); }

        public static class Builder {
            public Builder setRequestHash(String hash) { return this; }
            public StandardIntegrityTokenRequest build() { return new StandardIntegrityTokenRequest(); }
        }
    }
}
