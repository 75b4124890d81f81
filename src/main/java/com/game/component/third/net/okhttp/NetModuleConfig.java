/*
 * Collects the module and the optional extra public parameters in a builder; executeInit then
 * installs both in one step. Call executeInit before any request is sent and before the public
 * parameters are first built.
 */
package com.game.component.third.net.okhttp;

import android.content.Context;

import com.game.component.third.net.NetGo;
import com.game.component.third.net.bb.BbNetPublicParams;

import java.util.Map;

/**
 * Sets the net module up: {@code new Builder(context, module)...build().executeInit()}.
 */
public final class NetModuleConfig {

    private final INetModule module;
    private final Map<String, String> extraParams;

    private NetModuleConfig(Builder builder) {
        this.module = builder.module;
        this.extraParams = builder.extraParams;
    }

    /** Makes the module the one every request goes through. */
    public void executeInit() {
        // The module is set before the extras. Setting the extras clears the cached public
        // parameters, so the next signed request rebuilds them with this module's identity.
        NetGo.init(module);
        BbNetPublicParams.setExtraParams(extraParams);
    }

    public static final class Builder {
        private final INetModule module;
        private Map<String, String> extraParams;

        /**
         * The context is accepted here but is not stored.
         */
        public Builder(Context context, INetModule module) {
            this.module = module;
        }

        /** Extra public parameters sent with every signed request; null for none. */
        public Builder bindBbNetExtraBusiness(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public NetModuleConfig build() {
            return new NetModuleConfig(this);
        }
    }
}
