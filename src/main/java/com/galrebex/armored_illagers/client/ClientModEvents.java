/*
 * Registers the client-side visuals for pillagers, vindicators and the royal guard on the mod
 * event bus: model layer ids and their definitions, an extra standalone mace model, item property
 * predicates, entity renderers and the royal shield's item renderer. Which path runs depends on
 * whether a Goety mod is loaded.
 * Without one, the pillager and vindicator get this mod's own variant renderers. With one, their
 * existing renderers are kept and this mod's layers are appended to them in onAddLayers. Layer
 * definitions are registered either way, so the ids baked in onAddLayers always have a definition
 * behind them.
 */
package com.galrebex.armored_illagers.client;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.client.model.PillagerHelmetModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardBootsModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardChestplateModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardHelmetModel;
import com.galrebex.armored_illagers.client.model.RoyalGuardLeggingsModel;
import com.galrebex.armored_illagers.client.model.VindicatorChefModel;
import com.galrebex.armored_illagers.client.model.VindicatorHelmetModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerArmsModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerBootsModel;
import com.galrebex.armored_illagers.client.model.VindicatorMountaineerChestModel;
import com.galrebex.armored_illagers.client.renderer.RoyalGuardRenderer;
import com.galrebex.armored_illagers.client.renderer.VariantPillagerRenderer;
import com.galrebex.armored_illagers.client.renderer.VariantVindicatorRenderer;
import com.galrebex.armored_illagers.client.renderer.item.RoyalGuardShieldBEWLR;
import com.galrebex.armored_illagers.client.renderer.layer.PillagerHelmetLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VariantBodyLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorBlockingShieldLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorChefLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorHelmetLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorMountaineerArmorLayer;
import com.galrebex.armored_illagers.client.renderer.layer.VindicatorMountaineerLayer;
import com.galrebex.armored_illagers.entity.ModEntities;
import com.galrebex.armored_illagers.entity.RoyalGuardEntity;
import com.galrebex.armored_illagers.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Static handlers on the mod bus, subscribed only on the physical client, so these client-only
 * classes are not loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "armored_illagers", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    // ----------------------------------------------------------------
    // ModelLayerLocation — все слои с именем "main"
    // ----------------------------------------------------------------
    public static final ModelLayerLocation PILLAGER_HELMET_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "pillager_helmet"), "main");

    /**
     * Every id uses the "main" layer name. A layer is told apart only by its path, so each path
     * must be unique within the namespace.
     */
    public static final ModelLayerLocation VINDICATOR_HELMET_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_helmet"), "main");

    public static final ModelLayerLocation VINDICATOR_CHEF_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_chef"), "main");

    public static final ModelLayerLocation VINDICATOR_MOUNTAINEER_ARMS_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_mountaineer_arms"), "main");

    /**
     * The shoulders and backpack ids each get their own definition, although both are built by the
     * same model class through different factory methods.
     */
    public static final ModelLayerLocation VINDICATOR_MOUNTAINEER_SHOULDERS_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_mountaineer_shoulders"), "main");

    public static final ModelLayerLocation VINDICATOR_MOUNTAINEER_BACKPACK_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_mountaineer_backpack"), "main");

    public static final ModelLayerLocation VINDICATOR_MOUNTAINEER_BOOTS_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "vindicator_mountaineer_boots"), "main");

    public static final ModelLayerLocation ROYAL_GUARD_HELMET_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "royal_guard_helmet"), "main");

    public static final ModelLayerLocation ROYAL_GUARD_CHESTPLATE_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "royal_guard_chestplate"), "main");

    public static final ModelLayerLocation ROYAL_GUARD_LEGGINGS_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "royal_guard_leggings"), "main");

    public static final ModelLayerLocation ROYAL_GUARD_BOOTS_LAYER =
            new ModelLayerLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "royal_guard_boots"), "main");

    /**
     * The "standalone" variant marks a model loaded on its own rather than through an item or
     * block state. The suppression covers the deprecated constructor.
     */
    @SuppressWarnings("deprecation")
    public static final ModelResourceLocation ROYAL_GUARD_MACE_MODEL =
            new ModelResourceLocation(
                    ResourceLocation.fromNamespaceAndPath("armored_illagers", "item/royal_guard_mace"), "standalone");

    // ----------------------------------------------------------------
    // Проверка загрузки GoetyRenderer
    // ----------------------------------------------------------------
    public static boolean isGoetyRendererModLoaded() {
        // True if any one of the three mod ids is present. That decides which rendering path
        // onRegisterRenderers and onAddLayers take, and both must agree.
        return ModList.get().isLoaded("goetyawaken")
                || ModList.get().isLoaded("goety_equipped")
                || ModList.get().isLoaded("goety");
    }

    public static boolean isFreshAnimationsLoaded() {
        // Scans the ids of the currently selected resource packs, not every pack that is
        // available, so the answer can change whenever the player changes packs.
        return Minecraft.getInstance().getResourcePackRepository().getSelectedIds().stream()
                .anyMatch(id -> {
                    // Lowercasing makes the match case-insensitive. For example,
                    // "file/Fresh-Animations.zip" becomes "file/fresh-animations.zip", which fails
                    // the first test but passes the second because it contains both "fresh" and
                    // "animations".
                    String lower = id.toLowerCase();
                    return lower.contains("freshanimations") || (lower.contains("fresh") && lower.contains("animations"));
                });
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Without this registration the mace model would not be loaded, and any later lookup by
        // ROYAL_GUARD_MACE_MODEL would find nothing.
        event.register(ROYAL_GUARD_MACE_MODEL);
    }

    @SubscribeEvent
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        // The shield's item model is builtin/entity, so it is drawn by this custom renderer. It is
        // made on first use: the entity models are baked only after this event.
        event.registerItem(new IClientItemExtensions() {
            private RoyalGuardShieldBEWLR renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) renderer = new RoyalGuardShieldBEWLR(
                        Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
                return renderer;
            }
        }, ModItems.ROYAL_GUARD_SHIELD.get());
    }

    // ----------------------------------------------------------------
    // Layer definitions — слои регистрируются всегда.
    // ----------------------------------------------------------------
    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each id is paired with the factory that builds its mesh. An id missing here could not be
        // baked through bakeLayer in onAddLayers.
        event.registerLayerDefinition(PILLAGER_HELMET_LAYER, PillagerHelmetModel::createLayer);
        event.registerLayerDefinition(VINDICATOR_HELMET_LAYER, VindicatorHelmetModel::createLayer);
        event.registerLayerDefinition(VINDICATOR_CHEF_LAYER, VindicatorChefModel::createLayer);
        event.registerLayerDefinition(VINDICATOR_MOUNTAINEER_ARMS_LAYER, VindicatorMountaineerArmsModel::createLayer);
        // The shoulders and backpack are separate layers produced by two factories of
        // VindicatorMountaineerChestModel, and onAddLayers bakes a separate model instance for
        // each.
        event.registerLayerDefinition(VINDICATOR_MOUNTAINEER_SHOULDERS_LAYER, VindicatorMountaineerChestModel::createShouldersLayer);
        event.registerLayerDefinition(VINDICATOR_MOUNTAINEER_BACKPACK_LAYER, VindicatorMountaineerChestModel::createBackpackLayer);
        event.registerLayerDefinition(VINDICATOR_MOUNTAINEER_BOOTS_LAYER, VindicatorMountaineerBootsModel::createLayer);
        event.registerLayerDefinition(ROYAL_GUARD_HELMET_LAYER, RoyalGuardHelmetModel::createLayer);
        event.registerLayerDefinition(ROYAL_GUARD_CHESTPLATE_LAYER, RoyalGuardChestplateModel::createLayer);
        event.registerLayerDefinition(ROYAL_GUARD_LEGGINGS_LAYER, RoyalGuardLeggingsModel::createLayer);
        event.registerLayerDefinition(ROYAL_GUARD_BOOTS_LAYER, RoyalGuardBootsModel::createLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // ItemProperties is changed inside enqueueWork so that it runs on the main thread after
        // the parallel setup phase, not on a setup worker thread.
        event.enqueueWork(() -> {
            // Only iron, golden and diamond axes get the predicate. Other axes always read the
            // property as absent.
            registerMountaineerPickaxeProperty(Items.IRON_AXE);
            registerMountaineerPickaxeProperty(Items.GOLDEN_AXE);
            registerMountaineerPickaxeProperty(Items.DIAMOND_AXE);

            // This reuses the vanilla "blocking" property id, so the shield's item model overrides
            // keyed on "blocking" react to this predicate.
            ItemProperties.register(ModItems.ROYAL_GUARD_SHIELD.get(),
                    ResourceLocation.withDefaultNamespace("blocking"),
                    (stack, level, entity, seed) -> {
                        // The entity is null when the stack has no holder, as in an inventory
                        // slot, so the shield then shows unraised. It returns 1.0 in two cases:
                        // while any entity is actively using this shield, or while a royal guard
                        // is playing its provocation and has the shield.
                        if (entity == null) return 0.0F;
                        // — блокировка при использовании щита —
                        if (entity.isUsingItem() && entity.getUseItem().is(ModItems.ROYAL_GUARD_SHIELD.get()))
                            return 1.0F;
                        // — страж во время провокации, если у него есть щит —
                        if (entity instanceof RoyalGuardEntity guard
                                && (guard.isProvocationPlaying() && guard.hasRoyalGuardShield()))
                            return 1.0F;
                        // Any other holder, or a guard that is not provoking or has no shield,
                        // gets the lowered pose.
                        return 0.0F;
                    });
        });
    }

    /**
     * Registers the same predicate on each axe passed in, under the mod's "mountaineer_pickaxe"
     * id.
     */
    private static void registerMountaineerPickaxeProperty(Item axe) {
        ItemProperties.register(axe,
                ResourceLocation.fromNamespaceAndPath("armored_illagers", "mountaineer_pickaxe"),
                (stack, level, entity, seed) -> {
                    // Returns 1.0 only when the holder is a vindicator whose variant attachment
                    // reports mountaineer. A pillager holding the same axe, or a stack with no
                    // holder, gets 0.0.
                    if (entity instanceof Vindicator v)
                        return v.getData(ModAttachments.VINDICATOR_VARIANT).isMountaineer() ? 1.0F : 0.0F;
                    return 0.0F;
                });
    }

    // ----------------------------------------------------------------
    // Renderers — рендереры вариантов регистрируются, только если Goety не загружен.
    // ----------------------------------------------------------------
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The royal guard is this mod's own entity, so its renderer is registered unconditionally.
        event.registerEntityRenderer(ModEntities.ROYAL_GUARD.get(), RoyalGuardRenderer::new);

        // When Goety is present, the vanilla entity types keep the renderer Goety supplies, and
        // this mod's visuals are attached as layers in onAddLayers instead.
        if (!isGoetyRendererModLoaded()) {
            // Registering here replaces the renderer for the vanilla entity type.
            event.registerEntityRenderer(EntityType.PILLAGER, VariantPillagerRenderer::new);
            event.registerEntityRenderer(EntityType.VINDICATOR, VariantVindicatorRenderer::new);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // This is the inverse of the check in onRegisterRenderers. Layers are appended only on the
        // Goety path, so the variant renderers never receive these layers a second time.
        if (!isGoetyRendererModLoaded()) return;

        // Pillager
        var rawPillagerRenderer = event.getRenderer(EntityType.PILLAGER);
        // getRenderer can return whatever renderer is registered for the type. The pattern check
        // skips null and any renderer that is not a LivingEntityRenderer, since only those accept
        // layers.
        if (rawPillagerRenderer instanceof LivingEntityRenderer<?, ?> livingRenderer) {
            // Going through the raw type lets addLayer take layers whose generic parameters cannot
            // be matched to the wildcard captures. This is why the method suppresses raw and
            // unchecked warnings.
            LivingEntityRenderer pillagerRenderer = livingRenderer;
            // Layers are drawn in the order they are added, so the body variant comes first and
            // the helmet is drawn over it.
            pillagerRenderer.addLayer(new VariantBodyLayer<>(pillagerRenderer));
            pillagerRenderer.addLayer(new PillagerHelmetLayer<>(pillagerRenderer,
                    new PillagerHelmetModel(event.getContext().bakeLayer(PILLAGER_HELMET_LAYER))));
        }

        // Vindicator
        var rawVindicatorRenderer = event.getRenderer(EntityType.VINDICATOR);
        if (rawVindicatorRenderer instanceof LivingEntityRenderer<?, ?> livingVindicatorRenderer) {
            LivingEntityRenderer vindicatorRenderer = livingVindicatorRenderer;
            vindicatorRenderer.addLayer(new VariantBodyLayer<>(vindicatorRenderer));
            // Each layer gets its own model instance, baked from the entity context.
            vindicatorRenderer.addLayer(new VindicatorHelmetLayer<>(vindicatorRenderer,
                    new VindicatorHelmetModel(event.getContext().bakeLayer(VINDICATOR_HELMET_LAYER))));
            // The arms model goes to VindicatorMountaineerLayer, while the boots, shoulders and
            // backpack go together to the separate armor layer below.
            vindicatorRenderer.addLayer(new VindicatorMountaineerLayer<>(vindicatorRenderer,
                    new VindicatorMountaineerArmsModel(event.getContext().bakeLayer(VINDICATOR_MOUNTAINEER_ARMS_LAYER))));
            // The constructor takes boots, shoulders and backpack in that order. The last two are
            // separate VindicatorMountaineerChestModel instances baked from different layer ids.
            vindicatorRenderer.addLayer(new VindicatorMountaineerArmorLayer<>(vindicatorRenderer,
                    new VindicatorMountaineerBootsModel(event.getContext().bakeLayer(VINDICATOR_MOUNTAINEER_BOOTS_LAYER)),
                    new VindicatorMountaineerChestModel(event.getContext().bakeLayer(VINDICATOR_MOUNTAINEER_SHOULDERS_LAYER)),
                    new VindicatorMountaineerChestModel(event.getContext().bakeLayer(VINDICATOR_MOUNTAINEER_BACKPACK_LAYER))
            ));
            // The chef layer is added last, so it draws after all the mountaineer pieces.
            vindicatorRenderer.addLayer(new VindicatorChefLayer<>(vindicatorRenderer,
                    new VindicatorChefModel(event.getContext().bakeLayer(VINDICATOR_CHEF_LAYER))));

            // MobsUseShields — щит блокировки для vindicator-основы
            if (ModList.get().isLoaded("mobsuseshields")) {
                // The blocking shield layer is added only when the "mobsuseshields" mod is loaded.
                // It receives the context's item-in-hand renderer, which it uses to draw the held
                // shield item.
                vindicatorRenderer.addLayer(new VindicatorBlockingShieldLayer<>(
                        vindicatorRenderer, event.getContext().getItemInHandRenderer()));
            }
        }
    }
}
