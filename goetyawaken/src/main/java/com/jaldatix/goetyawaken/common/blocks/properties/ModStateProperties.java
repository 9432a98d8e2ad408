/*
 * Declares the enum block state properties that hold the trial spawner's and the vault's phases;
 * each value's name comes from its enum's m_7912_.
 */
package com.jaldatix.goetyawaken.common.blocks.properties;

import com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner.TrialSpawnerState;
import com.jaldatix.goetyawaken.common.blocks.entity.vault.VaultState;

import net.minecraft.world.level.block.state.properties.EnumProperty;

/** The mod's own block state properties. */
public class ModStateProperties {
    /**
     * Each TrialSpawnerState constant is one value a block using this property can take.
     */
    public static final EnumProperty<TrialSpawnerState> TRIAL_SPAWNER_STATE = EnumProperty.m_61587_("trial_spawner_state", TrialSpawnerState.class);
    public static final EnumProperty<VaultState> VAULT_STATE = EnumProperty.m_61587_("vault_state", VaultState.class);
}
