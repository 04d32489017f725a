/*
 * Builds lists of Command objects that drop, move or trim stickers, special effects and color
 * adjustments when a clip on track 0 of the editor is removed, when clips are shifted, or when a
 * clip's speed changes. Each builder reads clip times from museEditor, gathers effects from the
 * three registries through collectEffectsInRange, and turns them into commands through
 * commandFactory, so both fields must be assigned before any builder runs. Moves and trims change
 * the effect objects in place and pair each one with a clone taken just before. pendingCommands is
 * shared state that getClipCommands fills so getOverflowCommands skips those effects, and empties
 * again before it returns.
 */
package app.edit.effect;

import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.InternalModel;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.List;

import app.edit.action.Command;
import app.edit.action.CommandFactory;
import kotlin.jvm.internal.Intrinsics;

public final class ClipCommandBuilder {
    public final EffectRegistry<StickerItem> stickerManager;
    public final EffectRegistry<SpecialEffectItem> spEffectManager;
    public final EffectRegistry<ColorAdjustItem> adjustManager;
    public IMuseEditor museEditor;
    public CommandFactory commandFactory;
    /**
     * Effects that getOverflowCommands must skip; only getClipCommands fills it, and it clears the
     * list before returning.
     */
    public List<EffectElement> pendingCommands;

    public ClipCommandBuilder(
            EffectRegistry<StickerItem> stickerManager,
            EffectRegistry<MusicItem> musicManager,
            EffectRegistry<SpecialEffectItem> spEffectManager,
            EffectRegistry<ColorAdjustItem> adjustManager) {
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        Intrinsics.checkNotNullParameter(musicManager, "musicManager");
        Intrinsics.checkNotNullParameter(spEffectManager, "spEffectManager");
        Intrinsics.checkNotNullParameter(adjustManager, "adjustManager");
        this.stickerManager = stickerManager;
        this.spEffectManager = spEffectManager;
        this.adjustManager = adjustManager;
        this.pendingCommands = new ArrayList();
    }

    public final List<Command> getShiftCommandsAt(int position, int offset) {
        // Shifting starts where the clip before position ends, e.g. position 2 uses clip 1's
        // timelineEnd; position 0, or any position above getClipCount(0), starts from 0.
        int timelineStart = (1 <= position && position <= this.getMuseEditor().getClipCount(0)) ? this.getMuseEditor().getClip(0, position - 1).originalVideoClip.timelineEnd : 0;
        return this.shiftEffectsInRange(timelineStart, offset, this.getMuseEditor().getTotalDurationOf(0) + offset);
    }

    public final IMuseEditor getMuseEditor() {
        IMuseEditor museEditor = this.museEditor;
        if (museEditor != null) {
            return museEditor;
        }
        // Reached only when museEditor was never assigned; the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("museEditor");
        throw null;
    }

    public final List<Command> getClipCommands(int clipIndex) {
        List<Command> ret = new ArrayList<>();
        final InternalModel.InternalInfo info =
                getMuseEditor().getClip(0, clipIndex).originalVideoClip;
        // Marks this clip's effects so the overflow pass below emits nothing more for them.
        pendingCommands.addAll(collectEffectsInRange(info.timelineStart, info.timelineEnd));
        int timelineStart = info.timelineStart;
        int timelineEnd = info.timelineEnd;
        List<Command> clipEffectCommands = new ArrayList<>();
        for (EffectElement effect : collectEffectsInRange(timelineStart, timelineEnd)) {
            clipEffectCommands.add(getCommandFactory().createCommand(effect));
        }
        ret.addAll(clipEffectCommands);
        int duration = info.timelineEnd - info.timelineStart;
        int totalDuration = this.getMuseEditor().getTotalDurationOf(0) - duration;
        // Example: a clip spanning 2000 to 5000 on a 10000 timeline gives duration 3000, so
        // effects between 5000 and 10000 move 3000 earlier.
        ret.addAll(shiftEffectsInRange(info.timelineEnd, -duration, this.getMuseEditor().getTotalDurationOf(0)));
        // Runs after the shift has already changed effect times in place, so it tests the moved
        // times against the shortened total, 7000 in the example above.
        ret.addAll(getOverflowCommands(getMuseEditor().getTotalDurationOf(0), totalDuration));
        pendingCommands.clear();
        return ret;
    }

    public final List<EffectElement> collectEffectsInRange(int startTime, int endTime) {
        List<EffectElement> effects = new ArrayList<>();
        effects.addAll(this.stickerManager.getInRange(startTime, endTime));
        effects.addAll(this.spEffectManager.getInRange(startTime, endTime));
        effects.addAll(this.adjustManager.getInRange(startTime, endTime));
        return effects;
    }

    public final List<Command> getSpeedChangeCommands(
            int position,
            float oldSpeed,
            float newSpeed) {
        List<Command> commands = new ArrayList<>();
        OriginalVideoClip info = this.getMuseEditor().getClip(0, position).originalVideoClip;
        float duration = (float) (info.innerEnd - info.innerStart);
        // Example: 6000 of source at speed 1 changed to speed 2 gives 6000/2 - 6000/1 = -3000, so
        // later effects move 3000 earlier; the cast truncates any fraction.
        int delta = (int) (duration / newSpeed - duration / oldSpeed);
        int total = this.getMuseEditor().getTotalDurationOf(0) + delta;
        // The range end uses the larger of the old and new totals so effects are still reached
        // whether the timeline grows or shrinks.
        commands.addAll(shiftEffectsInRange(info.timelineEnd, delta, Math.max(total, this.getMuseEditor().getTotalDurationOf(0))));
        List<EffectElement> effects = collectEffectsInRange(info.timelineStart, info.timelineEnd);
        for (EffectElement effect : effects) {
            EffectElement clone = effect.clone();
            float timeOffset = (float) (effect.timelineStart - info.timelineStart);
            // Scales the effect's distance from the clip start by oldSpeed/newSpeed; an effect
            // 2000 into the clip at speed 1 to 2 gets -1000. Start and end move by the same
            // amount, so its length stays the same.
            int timeDelta = (int) (timeOffset * oldSpeed / newSpeed - timeOffset);
            effect.timelineStart += timeDelta;
            effect.timelineEnd += timeDelta;
            commands.add(getCommandFactory().createCommand(clone, effect, false));
        }
        // Only a faster clip shortens the timeline, so only then can effects run past the new
        // total.
        if (newSpeed > oldSpeed) {
            commands.addAll(getOverflowCommands(this.getMuseEditor().getTotalDurationOf(0), total));
        }
        return commands;
    }

    public final List<Command> shiftEffects(List<? extends EffectElement> effects, int offset) {
        List<Command> commands = new ArrayList<>();
        for (EffectElement effect : effects) {
            // The clone keeps the old times, and the same effect object is then moved, so callers
            // see the change at once.
            EffectElement clone = effect.clone();
            effect.timelineStart += offset;
            effect.timelineEnd += offset;
            commands.add(this.getCommandFactory().createCommand(clone, effect, false));
        }
        return commands;
    }

    public final List<Command> shiftEffectsInRange(int timeStart, int offset, int timeEnd) {
        return shiftEffects(collectEffectsInRange(timeStart, timeEnd), offset);
    }

    // Commands for effects that start at or after the limit, or still end after it.
    public final List<Command> getOverflowCommands(int time, int limit) {
        List<Command> commands = new ArrayList<>();
        // Example with limit 7000: an effect at 7500 to 8000 gets a single-effect command, one at
        // 6000 to 9000 has its end cut to 7000, and one ending by 7000 is left as is.
        for (EffectElement effect : collectEffectsInRange(0, time)) {
            if (pendingCommands.contains(effect)) {
                continue;
            }
            if (effect.timelineStart >= limit) {
                Command cmd = getCommandFactory().createCommand(effect);
                commands.add(cmd);
            } else if (effect.timelineEnd > limit) {
                EffectElement clone = effect.clone();
                effect.timelineEnd = limit;
                commands.add(getCommandFactory().createCommand(clone, effect, false));
            }
        }
        return commands;
    }

    public final CommandFactory getCommandFactory() {
        CommandFactory factory = commandFactory;
        if (factory == null) {
            // Reached only when commandFactory was never assigned; the throw null after it never
            // runs.
            Intrinsics.throwUninitializedPropertyAccessException("commandFactory");
            throw null;
        }
        return factory;
    }
}
