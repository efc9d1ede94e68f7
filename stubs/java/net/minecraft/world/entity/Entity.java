// Stand-in for Minecraft's Entity: id, UUID, type, level, position, tags, NeoForge persistent data, synched data, saving.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public int tickCount;
    private boolean removed;
    private boolean addedToLevel;
    private boolean invisible;
    private boolean shiftKeyDown;
    private final Set<String> tags = new LinkedHashSet<>();
    private CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void addAdditionalSaveData(ValueOutput output);
    protected abstract void readAdditionalSaveData(ValueInput input);

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource getRandom() { return random; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double fraction) { return y + getBbHeight() * fraction; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Eyes always sit at 0.85 of the box height here; a Minecraft entity type may set its own eye
     * height.
     */
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }

    public float getBbWidth() { return type.getWidth() * getScale(); }
    public float getBbHeight() { return type.getHeight() * getScale(); }
    public float getScale() { return 1.0F; }
    public AABB getBoundingBox() { double w = getBbWidth() / 2.0; return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w); }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    /** Turns the entity so its eyes (or feet) look at the given point. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        // Angles are not wrapped and head rotation is not set, unlike Minecraft: a target at dx =
        // -1, dz = -1 gives atan2 -135, so yRot -225, where Minecraft would store 135.
        yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    /**
     * Only counts ticks here; Minecraft's Entity.tick runs the base tick (fire, fluids, portals).
     */
    public void tick() { tickCount++; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean isAddedToLevel() { return addedToLevel; }
    public void setAddedToLevel(boolean added) { this.addedToLevel = added; }
    public void discard() { if (level instanceof ServerLevel server) server.removeEntity(this); removed = true; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    /**
     * Always false here; Minecraft checks the entities' teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    /**
     * Records a console line; Minecraft notifies the level's game event listeners.
     */
    public void gameEvent(Holder<GameEvent> event) { if (level instanceof ServerLevel server) server.record("game event " + event.value().name() + " by " + this); }

    /** Writes the entity as the host saves it: type id, position, tags, persistent data, then the entity's own values. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type.toString());
        ValueOutput output = new ValueOutput(tag);
        output.store("UUID", UUIDUtil.CODEC, uuid);
        tag.put("Pos", new ArrayList<>(List.of(x, y, z)));
        tag.put("Rotation", new ArrayList<>(List.of((double) yRot, (double) xRot)));
        tag.put("Tags", new ArrayList<>(tags));
        tag.putBoolean("Invisible", invisible);
        tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(output);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        ValueInput input = new ValueInput(tag);
        input.read("UUID", UUIDUtil.CODEC).ifPresent(this::setUUID);
        List<Double> pos = (List<Double>) tag.get("Pos");
        List<Double> rot = (List<Double>) tag.get("Rotation");
        snapTo(pos.get(0), pos.get(1), pos.get(2), rot.get(0).floatValue(), rot.get(1).floatValue());
        tags.clear();
        tags.addAll((List<String>) tag.get("Tags"));
        invisible = input.getBooleanOr("Invisible", false);
        persistentData = tag.getCompound("NeoForgeData").map(CompoundTag::copy).orElseGet(CompoundTag::new);
        readAdditionalSaveData(input);
    }

    /** Creates the saved entity again in the level, as the host does when a chunk loads. */
    public static Entity loadEntity(CompoundTag tag, Level level) {
        // A missing id throws here; Minecraft's loader logs and skips an entity it cannot create.
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(tag.getString("id").orElseThrow()));
        Entity entity = type.create(level, EntitySpawnReason.LOAD);
        entity.load(tag);
        return entity;
    }

    @Override public String toString() { return type + "#" + id; }
}
