/*
 * Renders pillagers on the vanilla pillager mesh, adding the held-item layer and a helmet layer.
 * The texture is chosen per call from the variant attachment. Gold and diamond each have a plain
 * texture and a Fresh Animations texture, picked by whether that resource pack is loaded. Any
 * other variant keeps the vanilla pillager texture.
 */
package com.galrebex.armored_illagers.client.renderer;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.ClientModEvents;
import com.galrebex.armored_illagers.client.model.PillagerHelmetModel;
import com.galrebex.armored_illagers.client.renderer.layer.PillagerHelmetLayer;
import com.galrebex.armored_illagers.variant.PillagerVariant;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IllagerRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Pillager;

// Pillager用レンダラー：バリアントごとのテクスチャと兜レイヤーを使い分ける
public class VariantPillagerRenderer extends IllagerRenderer<Pillager> {
    /**
     * The default result when the variant is neither gold nor diamond.
     */
    private static final ResourceLocation VANILLA_PILLAGER_TEX = ResourceLocation.withDefaultNamespace("textures/entity/illager/pillager.png");
    // 通常テクスチャ
    private static final ResourceLocation GOLD_PILLAGER_TEX = ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_gold.png");
    private static final ResourceLocation DIAMOND_PILLAGER_TEX = ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_diamond.png");
    // Fresh Animations対応テクスチャ
    private static final ResourceLocation GOLD_PILLAGER_FRESH_TEX = ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_gold_fresh.png");
    private static final ResourceLocation DIAMOND_PILLAGER_FRESH_TEX = ResourceLocation.fromNamespaceAndPath("armored_illagers", "textures/entity/pillager/pillager_diamond_fresh.png");

    public VariantPillagerRenderer(EntityRendererProvider.Context context) {
        // The vanilla pillager mesh, with a shadow radius of 0.5.
        super(context, new IllagerModel<>(context.bakeLayer(ModelLayers.PILLAGER)), 0.5F);
        // Without this layer the held item, such as a crossbow, would not be drawn.
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        this.addLayer(new PillagerHelmetLayer<>(this, new PillagerHelmetModel(context.bakeLayer(ClientModEvents.PILLAGER_HELMET_LAYER))));
    }

    @Override
    public ResourceLocation getTextureLocation(Pillager entity) {
        // A lambda may only capture effectively final locals, so the result is held in a reference
        // that the lambda can set. It starts as the vanilla texture.
        AtomicReference<ResourceLocation> texture = new AtomicReference<>(VANILLA_PILLAGER_TEX);
        Optional.of(entity.getData(ModAttachments.PILLAGER_VARIANT)).ifPresent(cap -> {
            // Checked on every call, so loading or unloading the pack changes textures without
            // rebuilding the renderer.
            boolean fresh = ClientModEvents.isFreshAnimationsLoaded();
            if (cap.getVariant() == PillagerVariant.GOLD) texture.set(fresh ? GOLD_PILLAGER_FRESH_TEX : GOLD_PILLAGER_TEX);
            else if (cap.getVariant() == PillagerVariant.DIAMOND) texture.set(fresh ? DIAMOND_PILLAGER_FRESH_TEX : DIAMOND_PILLAGER_TEX);
        });
        // Holds the gold or diamond texture if one was set above, and the vanilla texture
        // otherwise.
        return texture.get();
    }
}
