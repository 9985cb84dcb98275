/**
 * Native side of com.skydoves.apkmanager.Systems.NdkInterface
 */
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <sys/stat.h>

JNIEXPORT jstring JNICALL Java_com_skydoves_apkmanager_Systems_NdkInterface_getJumpPackage(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "com.qwegbwe.sdfbhwes");
}

JNIEXPORT jstring JNICALL Java_com_skydoves_apkmanager_Systems_NdkInterface_getExtension(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, ".apk");
}

/**
 * copy each regular file of canonicalPath to <external storage>/ApkManager/<packageName>/
 */
JNIEXPORT void JNICALL Java_com_skydoves_apkmanager_Systems_NdkInterface_extractAPK(JNIEnv *env, jclass clazz, jstring canonicalPath, jstring packageName) {
    jclass environment = (*env)->FindClass(env, "android/os/Environment");
    jobject root = (*env)->CallStaticObjectMethod(env, environment,
            (*env)->GetStaticMethodID(env, environment, "getExternalStorageDirectory", "()Ljava/io/File;"));
    jstring rootPath = (*env)->CallObjectMethod(env, root,
            (*env)->GetMethodID(env, (*env)->FindClass(env, "java/io/File"), "getPath", "()Ljava/lang/String;"));
    const char *rootChars = (*env)->GetStringUTFChars(env, rootPath, NULL);
    const char *source = (*env)->GetStringUTFChars(env, canonicalPath, NULL);
    const char *package = (*env)->GetStringUTFChars(env, packageName, NULL);
    char target[PATH_MAX], from[PATH_MAX], to[PATH_MAX], buffer[8192];
    snprintf(target, sizeof target, "%s/ApkManager/%s", rootChars, package);

    // An app with no native libraries has no folder to open, and nothing is copied.
    DIR *dir = opendir(source);
    struct dirent *entry;
    struct stat info;
    if (dir != NULL) {
        mkdir(target, 0777);
        while ((entry = readdir(dir)) != NULL) {
            snprintf(from, sizeof from, "%s%s", source, entry->d_name);
            snprintf(to, sizeof to, "%s/%s", target, entry->d_name);
            if (stat(from, &info) != 0 || !S_ISREG(info.st_mode)) {
                continue;
            }
            FILE *in = fopen(from, "rb");
            FILE *out = in == NULL ? NULL : fopen(to, "wb");
            size_t count;
            int failed = out == NULL;
            while (!failed && (count = fread(buffer, 1, sizeof buffer, in)) > 0) {
                failed = fwrite(buffer, 1, count, out) != count;
            }
            if (in != NULL) {
                fclose(in);
            }
            if ((out != NULL && fclose(out) != 0) || failed) {
                (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), in == NULL ? from : to);
                break;
            }
        }
        closedir(dir);
    }

    (*env)->ReleaseStringUTFChars(env, packageName, package);
    (*env)->ReleaseStringUTFChars(env, canonicalPath, source);
    (*env)->ReleaseStringUTFChars(env, rootPath, rootChars);
}
