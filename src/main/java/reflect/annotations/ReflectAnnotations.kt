/*
 * Holds fixed annotation ClassId values and checks whether a compiled class carries the container
 * meta-annotation by walking its class annotations with a visitor.
 */
package reflect.annotations

import descriptors.SourceElement
import jvm.JvmAnnotationNames
import jvm.MetaAnnotationIds
import kotlinclass.KotlinJvmBinaryClass
import name.ClassId

object ReflectAnnotations {
    /**
     * Each name is wrapped as a top-level ClassId, and building a set drops any duplicates.
     */
    val annotationClassIds: Set<ClassId> = listOf(
        JvmAnnotationNames.a,
        JvmAnnotationNames.k,
        JvmAnnotationNames.l,
        JvmAnnotationNames.d,
        JvmAnnotationNames.f,
        JvmAnnotationNames.i
    ).map(ClassId::topLevel).toSet()
    val repeatableAnnotationClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun hasMetaAnnotation(klass: KotlinJvmBinaryClass): Boolean {
        var result = false
        // The flag is read after loadClassAnnotations returns, so it reflects every annotation
        // visited during that call; returning null skips each annotation's arguments.
        klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
            override fun visitEnd() {}

            override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
                if (classId == MetaAnnotationIds.Companion.containerMetaAnnotation()) {
                    result = true
                }
                return null
            }
        }, null)
        return result
    }
}
