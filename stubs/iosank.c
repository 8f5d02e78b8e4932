/*
 * Stand-in for the SANK device's native library iosank (JNI side of sys.SankDevice). It is not
 * the device's driver: it behaves as the device's memory, which it loads once from the plain text
 * file named by the environment variable IOSANK_DEVICE (see stubs/device.txt). The link is up
 * while that file exists; once it is removed, reads and writes fail until init() finds it again.
 *
 * readValues() lays the memory out in two blocks at the offsets sys.SankDevice.refresh reads:
 * float 4 bytes, UInt 2 (little-endian), char 1. Block 1 holds the OZZ and event-log records
 * selected by descriptors 28 and 29.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define BLOCK_SIZE 64
#define MAX_RECORDS 256
#define OZZ_FIELDS 13
#define EVENT_FIELDS 7

/* A value of the device's memory: its name in SankDevice, its write descriptor (0: none) and
 * where readValues() puts it (block -1: not read back). */
typedef struct {
    const char *name;
    int descriptor;
    int block;
    int offset;
    char type;
} field;

typedef struct {
    int offset;
    char type;
} slot;

static const field fields[] = {
    {"bias",                   1, 0,  0, 'f'},
    {"reactor_type",           2, 0,  4, 'c'},
    {"tr_c_ruom_coeff",        3, 0,  5, 'f'},
    {"pause_between_measure",  4, 0,  9, 'f'},
    {"network_address_RS485",  5, 0, 13, 'c'},
    {"correction_factor",      0, 0, 14, 'f'},
    {"status_calib_bias",      0, 0, 18, 'c'},
    {"status_calib_ruom",      0, 0, 19, 'c'},
    {"status_calib_3uo",       0, 0, 20, 'c'},
    {"generator_test",        17, 0, 21, 'c'},
    {"ss_mode",               18, 0, 22, 'c'},
    {"sank_version",          19, 0, 23, 'c'},
    {"status_biasing",        20, 0, 24, 'c'},
    {"bias_low",              21, 0, 25, 'f'},
    {"bias_hi",               22, 0, 29, 'f'},
    {"sank_serial",           26, 0, 33, 'u'},
    {"status_jumper",         27, 0, 35, 'c'},
    {"calib_bias_coeff",      23, 1,  0, 'f'},
    {"calib_ruom_coeff",      24, 1,  4, 'f'},
    {"calib_3uo_coeff",       25, 1,  8, 'f'},
    {"calibration_capacity",   7, -1, 0, 'f'},
    {"frequency",              8, -1, 0, 'f'},
};
#define FIELD_COUNT (int)(sizeof(fields) / sizeof(fields[0]))

/* Block 1 places of a record's fields, in the order they stand on an "ozz" or "event" line. */
static const slot ozz_slots[OZZ_FIELDS] = {
    {12, 'c'}, {13, 'c'}, {14, 'c'}, {15, 'c'}, {16, 'c'}, {17, 'c'}, {18, 'c'}, {19, 'c'},
    {20, 'c'}, {21, 'f'}, {25, 'f'}, {29, 'c'}, {30, 'u'}};
static const slot event_slots[EVENT_FIELDS] = {
    {32, 'c'}, {33, 'c'}, {34, 'c'}, {35, 'c'}, {36, 'c'}, {37, 'c'}, {38, 'u'}};

typedef struct {
    float value[FIELD_COUNT];
    float ozz[MAX_RECORDS][OZZ_FIELDS];
    int ozz_count;
    float event[MAX_RECORDS][EVENT_FIELDS];
    int event_count;
} memory;

static memory mem, defaults;
static int loaded = 0, connected = 0;
static int ozz_selected = 0, event_selected = 0;
static unsigned char blocks[2][BLOCK_SIZE];

static int field_by_name(const char *name) {
    for (int i = 0; i < FIELD_COUNT; i++)
        if (strcmp(fields[i].name, name) == 0) return i;
    return -1;
}

static int field_by_descriptor(int descriptor) {
    for (int i = 0; i < FIELD_COUNT; i++)
        if (fields[i].descriptor == descriptor) return i;
    return -1;
}

static FILE *open_device(void) {
    const char *path = getenv("IOSANK_DEVICE");
    return path ? fopen(path, "r") : NULL;
}

static void load(FILE *f) {
    char line[512], name[64];
    int n;
    while (fgets(line, sizeof line, f)) {
        if (sscanf(line, "%63s%n", name, &n) != 1 || name[0] == '#') continue;
        float *v = NULL;
        int count = 1, i = field_by_name(name);
        if (strcmp(name, "ozz") == 0 && mem.ozz_count < MAX_RECORDS) {
            v = mem.ozz[mem.ozz_count++];
            count = OZZ_FIELDS;
        } else if (strcmp(name, "event") == 0 && mem.event_count < MAX_RECORDS) {
            v = mem.event[mem.event_count++];
            count = EVENT_FIELDS;
        } else if (i >= 0) {
            v = &mem.value[i];
        } else {
            fprintf(stderr, "iosank: unknown value '%s'\n", name);
            continue;
        }
        char *p = line + n;
        for (int k = 0; k < count; k++) v[k] = strtof(p, &p);
    }
}

static void put(int block, int offset, char type, float value) {
    unsigned char *b = blocks[block] + offset;
    if (type == 'f') {
        memcpy(b, &value, 4);
    } else if (type == 'u') {
        unsigned int u = (unsigned int)value;
        b[0] = u & 0xff;
        b[1] = (u >> 8) & 0xff;
    } else {
        b[0] = (unsigned char)value;
    }
}

static void put_record(const float *record, const slot *slots, int count) {
    for (int i = 0; i < count; i++) put(1, slots[i].offset, slots[i].type, record[i]);
}

JNIEXPORT jboolean JNICALL Java_sys_SankDevice_init(JNIEnv *env, jobject obj) {
    FILE *f = open_device();
    connected = f != NULL;
    if (!f) return JNI_FALSE;
    if (!loaded) {
        load(f);
        defaults = mem;
        loaded = 1;
    }
    fclose(f);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_sys_SankDevice_readValues(JNIEnv *env, jobject obj) {
    FILE *f = open_device();
    if (!f) connected = 0;
    else fclose(f);
    if (!connected) return JNI_FALSE;
    memset(blocks, 0, sizeof blocks);
    for (int i = 0; i < FIELD_COUNT; i++)
        if (fields[i].block >= 0) put(fields[i].block, fields[i].offset, fields[i].type, mem.value[i]);
    if (ozz_selected >= 1 && ozz_selected <= mem.ozz_count)
        put_record(mem.ozz[ozz_selected - 1], ozz_slots, OZZ_FIELDS);
    if (event_selected >= 1 && event_selected <= mem.event_count)
        put_record(mem.event[event_selected - 1], event_slots, EVENT_FIELDS);
    put(1, 40, 'u', mem.ozz_count);
    put(1, 42, 'u', mem.event_count);
    return JNI_TRUE;
}

static void set(const char *name, float value) {
    mem.value[field_by_name(name)] = value;
}

JNIEXPORT jboolean JNICALL Java_sys_SankDevice_write_1config__IF(JNIEnv *env, jobject obj,
        jint descriptor, jfloat value) {
    if (!connected) return JNI_FALSE;
    printf("iosank: write_config %d = %g\n", descriptor, value);
    switch (descriptor) {
        case 6: mem = defaults; break;
        case 10: mem.event_count = 0; break;
        case 11: printf("iosank: lamp off\n"); break;
        case 12: printf("iosank: lamp on\n"); break;
        case 13: set("status_calib_bias", 0); break;
        case 14: set("status_calib_ruom", 0); break;
        case 15: set("status_calib_3uo", 0); break;
        case 16: printf("iosank: reboot\n"); break;
        case 28: ozz_selected = (int)value; break;
        case 29: event_selected = (int)value; break;
        default: {
            int i = field_by_descriptor(descriptor);
            if (i < 0) return JNI_FALSE;
            mem.value[i] = value;
        }
    }
    fflush(stdout);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_sys_SankDevice_write_1calibration__IF(JNIEnv *env, jobject obj,
        jint descriptor, jfloat value) {
    if (!connected) return JNI_FALSE;
    printf("iosank: write_calibration %d = %g\n", descriptor, value);
    fflush(stdout);
    switch (descriptor) {
        case 1: set("status_calib_bias", 1); break;
        case 2: set("status_calib_ruom", 1); break;
        case 5: set("status_calib_3uo", 1); break;
        case 6: set("correction_factor", value); break;
        default: return JNI_FALSE;
    }
    return JNI_TRUE;
}

static unsigned int uint_at(int block, int index) {
    return blocks[block][index] | (blocks[block][index + 1] << 8);
}

static float float_at(int block, int index) {
    float f;
    memcpy(&f, blocks[block] + index, 4);
    return f;
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueChar__I(JNIEnv *env, jobject obj, jint index) {
    return blocks[0][index];
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueChar__II(JNIEnv *env, jobject obj, jint index,
        jint block) {
    return blocks[block][index];
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueUInt__I(JNIEnv *env, jobject obj, jint index) {
    return uint_at(0, index);
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueUInt__II(JNIEnv *env, jobject obj, jint index,
        jint block) {
    return uint_at(block, index);
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueInt__I(JNIEnv *env, jobject obj, jint index) {
    return (short)uint_at(0, index);
}

JNIEXPORT jint JNICALL Java_sys_SankDevice_getValueInt__II(JNIEnv *env, jobject obj, jint index,
        jint block) {
    return (short)uint_at(block, index);
}

JNIEXPORT jfloat JNICALL Java_sys_SankDevice_getValueFloat__I(JNIEnv *env, jobject obj,
        jint index) {
    return float_at(0, index);
}

JNIEXPORT jfloat JNICALL Java_sys_SankDevice_getValueFloat__II(JNIEnv *env, jobject obj,
        jint index, jint block) {
    return float_at(block, index);
}

JNIEXPORT void JNICALL Java_sys_SankDevice_wink(JNIEnv *env, jobject obj) {
    printf("iosank: wink\n");
    fflush(stdout);
}
