/*
 * Exposes through a() one b.a.r.j named "HabitNamePBO", which is built from a habitName field and
 * a habitID field.
 */
package com.mycompany.beautifulmood;

public class HabitPboHolder implements b.a.r.h {
    public final b.a.r.f<String, BujoDefinition> habitNameField = new b.a.r.f<>("habitName");
    public final b.a.r.b_2<BujoDefinition> habitIdField = new b.a.r.b_2<>("habitID");
    public final b.a.r.j pbo = new b.a.r.j(this, "HabitNamePBO", this.habitNameField, this.habitIdField);

    public HabitPboHolder() {
        // Field initializers run before this body, so j is applied to the fields after pbo has
        // already been built from them.
        this.habitNameField.j("habitName");
        this.habitIdField.j("habitID");
    }

    @Override
    public b.a.r.j a() {
        return this.pbo;
    }
}
