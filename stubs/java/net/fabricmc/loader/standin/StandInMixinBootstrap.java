package net.fabricmc.loader.standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

/**
 * Part of the stand-in Fabric Loader: names its Mixin service.
 */
public class StandInMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "StandInLoader";
    }

    @Override
    public String getServiceClassName() {
        return StandInMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
