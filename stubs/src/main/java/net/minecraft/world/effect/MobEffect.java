// Stand-in for Minecraft 1.21.1 (mojang names): a mob effect and the attribute modifiers it applies while active.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Holder<Attribute>, Template> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {}

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new Template(id, amount, operation));
        return this;
    }

    /** Hands each modifier, its amount scaled by level (amplifier + 1), to the consumer. */
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        attributeModifiers.forEach((a, t) -> output.accept(a, new AttributeModifier(t.id, t.amount * (amplifier + 1), t.operation)));
    }

    /** Called by the entity when the effect is first added. */
    public void onEffectStarted(LivingEntity entity, int amplifier) {}

    private record Template(ResourceLocation id, double amount, AttributeModifier.Operation operation) {}
}
