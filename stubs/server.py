#!/usr/bin/env python3
"""Stand-in for the radio's web service, which can't be had here.

Answers every host name and both path prefixes (/admin/webservice/, /siri-admin/webservice/) by the
last path segment, with the JSON keys that OnlineRadioParser reads, computed from data.json beside
it and the request's form fields (language_id, profession_id, profile_id, album_id, search_key).
Song requests are stored, one JSON line each, in the file given by --store. It also serves the
placeholder images (*.png) and the silent audio (*.wav) that its answers point at.

    python3 stubs/server.py [--port 80] [--store stubs/requests.jsonl]
"""
import argparse, io, json, os, struct, threading, wave, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')))
DAYS = ['sunday', 'monday', 'tuesday', 'wednesday', 'thursday', 'friday', 'saturday']
store_lock = threading.Lock()


def placeholder_png():
    size, rgb = 32, bytes((247, 59, 59))
    raw = b''.join(b'\x00' + rgb * size for _ in range(size))
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def silent_wav(seconds=3, rate=8000):
    out = io.BytesIO()
    with wave.open(out, 'wb') as w:
        w.setnchannels(1); w.setsampwidth(1); w.setframerate(rate)
        w.writeframes(b'\x80' * rate * seconds)
    return out.getvalue()


def schedule(channel, base):
    """A week of hour-long slots "H.0 - H+1.0" covering the day, cycling the channel's programs."""
    names = channel['programs']
    week = {}
    for d, day in enumerate(DAYS):
        week[day] = {'program': [{
            '@name': names[(hour + d) % len(names)], '@duration': '60',
            '@time': '%d.0 - %d.0' % (hour, hour + 1), '@comments': channel['title'],
            '@image': '%s/images/program-%s-%d.png' % (base, channel['channel_id'], hour)} for hour in range(24)]}
    return {'programs': {'channel': week}}


def album_row(album, base):
    return {'album_id': album['album_id'], 'album_name': album['album_name'], 'album_release': album['album_release'],
            'album_description': album['album_description'], 'language': album['language'], 'created': album['album_release'],
            'album_image': '%s/images/album-%s.png' % (base, album['album_id']),
            'songs_count': str(sum(1 for s in DATA['songs'] if s['album_id'] == album['album_id']))}


def matches(key, *texts):
    return key.lower() in ' '.join(t.lower() for t in texts)


def answer(name, form, base):
    lang = form.get('language_id')
    in_lang = lambda rows: [r for r in rows if lang is None or r['language'] == lang]
    if name == 'languages':
        return {'languages': DATA['languages']}
    if name == 'channels':
        return {'channels': [dict({k: v for k, v in c.items() if k != 'programs'},
                                  url='%s/audio/channel-%s.wav' % (base, c['channel_id']),
                                  image='%s/images/channel-%s.png' % (base, c['channel_id']),
                                  created='2014-01-10', programs_list=schedule(c, base)) for c in in_lang(DATA['channels'])]}
    if name == 'movieProfession':
        return {'professionData': in_lang(DATA['professions'])}
    if name == 'movieProfiles':
        return {'profileData': [dict(p, profile_image='%s/images/profile-%s.png' % (base, p['profile_id']))
                                for p in in_lang(DATA['profiles']) if p['profession_id'] == form.get('profession_id')]}
    if name == 'profileSongs':
        return {'profileData': [album_row(a, base) for a in in_lang(DATA['albums']) if form.get('profile_id') in a['profiles']]}
    if name == 'songs':
        albums = {a['album_id']: a for a in DATA['albums']}
        return {'songsData': [dict(s, album_name=albums[s['album_id']]['album_name'],
                                   album_image='%s/images/album-%s.png' % (base, s['album_id']),
                                   song_url='%s/audio/song-%s-%d.wav' % (base, s['album_id'], i))
                              for i, s in enumerate(DATA['songs']) if s['album_id'] == form.get('album_id')]}
    if name == 'latestSongs':
        latest = sorted((a for a in in_lang(DATA['albums']) if a['latest']), key=lambda a: a['album_release'], reverse=True)
        return {'latestSongs': [album_row(a, base) for a in latest]}
    if name in ('interviews', 'news', 'events', 'search'):
        key = form.get('search_key', '') if name == 'search' else ''
        reply = {}
        if name in ('news', 'search'):
            reply['news'] = [dict(n, image_file='%s/images/news-%s.png' % (base, n['news_id']),
                                  thumb_file='%s/images/news-thumb-%s.png' % (base, n['news_id']))
                             for n in in_lang(DATA['news']) if matches(key, n['title'], n['long_desc'])]
        if name in ('events', 'search'):
            reply['events'] = [dict(e, event_poster='%s/images/event-%s.png' % (base, e['event_id']))
                               for e in in_lang(DATA['events']) if matches(key, e['event_title'], e['long_desc'])]
        if name == 'search':
            reply['songsData'] = [album_row(a, base) for a in in_lang(DATA['albums'])
                                  if matches(key, a['album_name'], a['album_description'])]
        if name in ('interviews', 'search'):
            reply['interviews'] = [{'interviews_id': i['interviews_id'], 'interviews_title': i['interviews_title'],
                                    'long_desc': i['long_desc'], 'language': i['language'],
                                    'thumb_file': '%s/images/interview-thumb-%s.png' % (base, i['interviews_id']),
                                    'image_file': '%s/images/interview-%s.png' % (base, i['interviews_id']),
                                    'audio_file': '%s/audio/interview-%s.wav' % (base, i['interviews_id']),
                                    'video_file': 'https://www.youtube.com/watch?v=' + i['video']}
                                   for i in in_lang(DATA['interviews']) if matches(key, i['interviews_title'], i['long_desc'])]
        return reply
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_request(self, body):
        path = urlparse(self.path).path
        name = path.rstrip('/').rsplit('/', 1)[-1]
        if name.endswith('.png'):
            return self.send(200, PNG, 'image/png')
        if name.endswith('.wav'):
            return self.send(200, WAV, 'audio/wav')
        if '/webservice/' not in path:
            return self.send(404, b'not found', 'text/plain')
        if name == 'request':
            request = json.loads(body.decode('utf-8') or '{}').get('request', '')
            with store_lock, open(self.server.store, 'a') as f:
                f.write(json.dumps({'request': request}) + '\n')
            return self.send(200, DATA['request_reply'].encode('utf-8'), 'text/plain')
        form = {k: v[0] for k, v in parse_qs(body.decode('utf-8')).items()}
        reply = answer(name, form, 'http://' + self.headers.get('Host', 'localhost'))
        if reply is None:
            return self.send(404, json.dumps({'error': 'unknown service ' + name}).encode('utf-8'), 'application/json')
        self.send(200, json.dumps(reply).encode('utf-8'), 'application/json')

    def do_GET(self):
        self.handle_request(b'')

    def do_POST(self):
        self.handle_request(self.rfile.read(int(self.headers.get('Content-Length') or 0)))

    def log_message(self, fmt, *args):
        pass


PNG, WAV = placeholder_png(), silent_wav()

if __name__ == '__main__':
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=80)
    parser.add_argument('--store', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'requests.jsonl'))
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.store = args.store
    print('web service stand-in on port %d' % args.port, flush=True)
    server.serve_forever()
