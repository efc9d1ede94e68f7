// Stand-in for FML's mixin service bootstrap: names the host's mixin service.
package net.neoforged.fml.loading.agent;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class HostMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "HostStandIn"; }
    @Override public String getServiceClassName() { return HostMixinService.class.getName(); }
    @Override public void bootstrap() {}
}
