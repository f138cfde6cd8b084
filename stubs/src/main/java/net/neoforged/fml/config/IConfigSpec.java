// Stand-in for NeoForge 21.1 (FML): a config spec the loader binds to a parsed TOML file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /** Adds missing and fixes invalid entries (with comments); true when something changed. */
    boolean correct(CommentedConfig config);

    /** Binds the loaded values so the spec's values read them. */
    void acceptConfig(CommentedConfig config);
}
