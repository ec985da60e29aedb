/*
 * Wraps a Java class as a Kotlin declaration container when Kotlin reflection is absent; equality
 * and hashing follow the wrapped class alone, and listing members always throws.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import java.util.Collection;

public final class ClassReference implements ClassBasedDeclarationContainer {
	public final Class<?> jClass;

	public ClassReference(Class<?> cls, String module) {
		Intrinsics.checkNotNullParameter(cls, "jClass");
		// Both arguments must be non-null, but the module name is only checked, not kept.
		Intrinsics.checkNotNullParameter(module, "moduleName");
		this.jClass = cls;
	}

	@Override
	public boolean equals(Object obj) {
		// References built with different module names are still equal if they wrap the same
		// class.
		return (obj instanceof ClassReference)
				&& Intrinsics.areEqual(this.jClass, ((ClassReference) obj).jClass);
	}

	@Override
	public int hashCode() {
		return this.jClass.hashCode();
	}

	@Override
	public String toString() {
		return this.jClass.toString() + " (Kotlin reflection is not available)";
	}

	@Override
	public Class<?> getJClass() {
		return this.jClass;
	}

	/**
	 * Without Kotlin reflection the members cannot be listed.
	 */
	@Override
	public Collection<KCallable<?>> getMembers() {
		throw new KotlinReflectionNotSupportedError();
	}
}
