/*
 * Stand-in for the device's native library libnetconfig, behind
 * com.selbetix.utils.NetConfig. Not the device's code: it reads this
 * machine's IPv4 adapters and default gateway, and never changes the
 * machine's network. setIp, setSubmask and setGateway keep the new values
 * for the life of the process; getAdapters and getGateway report them.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <net/if.h>
#include <stdio.h>
#include <string.h>

#define MAX_SET 16

struct setting { char name[IFNAMSIZ]; char ip[16]; char mask[16]; };
static struct setting settings[MAX_SET];
static int setting_count;
static char gateway[16];

static struct setting *find_setting(const char *name, int create) {
    for (int i = 0; i < setting_count; i++)
        if (strcmp(settings[i].name, name) == 0) return &settings[i];
    if (!create || setting_count == MAX_SET) return NULL;
    struct setting *s = &settings[setting_count++];
    snprintf(s->name, sizeof s->name, "%s", name);
    return s;
}

static void keep(JNIEnv *env, jstring jname, jstring jvalue, int is_mask) {
    if (jname == NULL || jvalue == NULL) return;
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    const char *value = (*env)->GetStringUTFChars(env, jvalue, NULL);
    struct setting *s = find_setting(name, 1);
    if (s) snprintf(is_mask ? s->mask : s->ip, 16, "%s", value);
    (*env)->ReleaseStringUTFChars(env, jname, name);
    (*env)->ReleaseStringUTFChars(env, jvalue, value);
}

static void set_field(JNIEnv *env, jobject obj, const char *field, const char *value) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jfieldID id = (*env)->GetFieldID(env, cls, field, "Ljava/lang/String;");
    (*env)->SetObjectField(env, obj, id, (*env)->NewStringUTF(env, value));
}

JNIEXPORT void JNICALL Java_com_selbetix_utils_NetConfig_setIp(JNIEnv *env, jobject self, jstring name, jstring ip) {
    keep(env, name, ip, 0);
}

JNIEXPORT void JNICALL Java_com_selbetix_utils_NetConfig_setSubmask(JNIEnv *env, jobject self, jstring name, jstring mask) {
    keep(env, name, mask, 1);
}

JNIEXPORT void JNICALL Java_com_selbetix_utils_NetConfig_setGateway(JNIEnv *env, jclass cls, jstring jgate) {
    if (jgate == NULL) return;
    const char *gate = (*env)->GetStringUTFChars(env, jgate, NULL);
    snprintf(gateway, sizeof gateway, "%s", gate);
    (*env)->ReleaseStringUTFChars(env, jgate, gate);
}

JNIEXPORT jstring JNICALL Java_com_selbetix_utils_NetConfig_getGateway(JNIEnv *env, jclass cls) {
    if (gateway[0]) return (*env)->NewStringUTF(env, gateway);
    FILE *f = fopen("/proc/net/route", "r");
    if (f == NULL) return NULL;
    char line[256], iface[IFNAMSIZ + 1], out[16] = "";
    unsigned int dest, gate;
    while (fgets(line, sizeof line, f))
        if (sscanf(line, "%16s %x %x", iface, &dest, &gate) == 3 && dest == 0) {
            struct in_addr addr = { gate };
            inet_ntop(AF_INET, &addr, out, sizeof out);
            break;
        }
    fclose(f);
    return out[0] ? (*env)->NewStringUTF(env, out) : NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_selbetix_utils_NetConfig_getAdapters(JNIEnv *env, jclass cls) {
    struct ifaddrs *list, *a;
    int count = 0;
    if (getifaddrs(&list) != 0) return (*env)->NewObjectArray(env, 0, cls, NULL);
    for (a = list; a; a = a->ifa_next)
        if (a->ifa_addr && a->ifa_addr->sa_family == AF_INET && !(a->ifa_flags & IFF_LOOPBACK)) count++;
    jobjectArray result = (*env)->NewObjectArray(env, count, cls, NULL);
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    int i = 0;
    for (a = list; a; a = a->ifa_next) {
        if (!a->ifa_addr || a->ifa_addr->sa_family != AF_INET || (a->ifa_flags & IFF_LOOPBACK)) continue;
        char ip[16], mask[16], mac[18] = "", path[64];
        inet_ntop(AF_INET, &((struct sockaddr_in *)a->ifa_addr)->sin_addr, ip, sizeof ip);
        inet_ntop(AF_INET, &((struct sockaddr_in *)a->ifa_netmask)->sin_addr, mask, sizeof mask);
        snprintf(path, sizeof path, "/sys/class/net/%s/address", a->ifa_name);
        FILE *f = fopen(path, "r");
        if (f) { if (fscanf(f, "%17s", mac) != 1) mac[0] = 0; fclose(f); }
        struct setting *s = find_setting(a->ifa_name, 0);
        jobject net = (*env)->NewObject(env, cls, init);
        set_field(env, net, "_name", a->ifa_name);
        set_field(env, net, "_ipAddr", s && s->ip[0] ? s->ip : ip);
        set_field(env, net, "_subMask", s && s->mask[0] ? s->mask : mask);
        set_field(env, net, "_macAddr", mac);
        (*env)->SetObjectArrayElement(env, result, i++, net);
    }
    freeifaddrs(list);
    return result;
}
