// Stand-in for Minecraft 1.21.1 (mojang names): the renderers by entity type, made from their providers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    /** Stand-in: the providers (vanilla ones, then RegisterRenderers') and the renderers made from them. */
    private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final EntityRendererProvider.Context context;

    public EntityRenderDispatcher(ItemRenderer itemRenderer, ItemInHandRenderer itemInHandRenderer,
                                  EntityModelSet models, ModelManager modelManager) {
        this.context = new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, models, modelManager);
        providers.put(EntityType.PILLAGER, (EntityRendererProvider<Pillager>) PillagerRenderer::new);
        providers.put(EntityType.VINDICATOR, (EntityRendererProvider<Vindicator>) VindicatorRenderer::new);
    }

    /** Stand-in: adds the providers of RegisterRenderers and makes every renderer (as a resource reload does). */
    public void build(EntityRenderersEvent.RegisterRenderers event) {
        providers.putAll(event.providers);
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /** Stand-in: renders the entity at the origin with full light. */
    public <E extends Entity> void render(E entity, float partialTick, MultiBufferSource buffers) {
        getRenderer(entity).render(entity, entity.getYRot(), partialTick, new PoseStack(), buffers, 0xF000F0);
    }
}
